/*
 * A lambda that builds a fresh DownloadRepository each time it is invoked.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import com.telmeno.telmeno.download.DownloadRepository

internal val downloadRepositoryFactory = { DownloadRepository() }
