/*
 * Startup task that runs LegacyDatabaseMigration.migrateIfNeeded on the application; its level is
 * -10, while every other init task here returns 0.
 */
package com.telmeno.telmeno.ext

import android.app.Application
import com.telmeno.telmeno.db.database.LegacyDatabaseMigration
import com.telmeno.baselibrary.ext.SyncInitTask

/**
 * 旧版本数据库迁移初始化任务
 */
class LegacyDatabaseMigrationInitTask : SyncInitTask() {

    override fun asyncTaskName(): String = "Legacy database migration"

    override fun init(application: Application) {
        LegacyDatabaseMigration.migrateIfNeeded(application)
    }

    override fun level(): Int = -10

    override fun onlyMainProcess(): Boolean = true
}
