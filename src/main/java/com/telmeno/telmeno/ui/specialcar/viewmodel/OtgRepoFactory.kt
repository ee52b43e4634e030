/*
 * Supplies a factory lambda that creates a new OtgFileRepository on each call.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.otg.OtgFileRepository

private val OtgRepoFactoryImpl: () -> OtgFileRepository = { OtgFileRepository() }
