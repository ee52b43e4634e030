/*
 * Supplies a factory lambda that creates a new DownloadRepository on each call.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.download.DownloadRepository

private val DownloadRepoFactoryImpl: () -> DownloadRepository = { DownloadRepository() }
