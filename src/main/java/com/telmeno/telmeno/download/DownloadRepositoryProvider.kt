package com.telmeno.telmeno.download

/**
 * Creates the repository used by the download manager.
 */
object DownloadRepositoryProvider : () -> DownloadRepository {
    /**
     * Each call builds a new repository; nothing here caches or shares it.
     */
    override fun invoke(): DownloadRepository = DownloadRepository()
}
