package com.telmeno.telmeno.download

import com.telmeno.telmeno.db.database.LegacyDownloadMigration
import com.telmeno.baselibrary.helper.MyAppHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Migrates legacy download data, initializes the OSS token, checks the multi-vehicle
 * versions and then resumes unfinished downloads.
 */
class InitDownloadConfigTask : suspend (CoroutineScope) -> Unit {
    /**
     * Runs in a fixed order: legacy migration first, then token setup and version check, then
     * resuming unfinished downloads.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        LegacyDownloadMigration.migrateIfNeeded(application = MyAppHelper.application)
        OssStsManager.initializeOSSFederationToken()
        DownloadManager.checkMultiVehicleVersion()
        DownloadManager.resumeUnfinishedDownloads()
    }
}
