/*
 * Marker for the act codes of both action beans; SOURCE retention drops it after compilation.
 */
package com.telmeno.telmeno.model.specialcar

import kotlin.annotation.AnnotationRetention.SOURCE

/**
 * [SpecialCarActionsResponseBean.Data.act]
 * [SpecialCarActionsPathResponseBean.Data.act]
 */
@Retention(SOURCE)
annotation class
SpecialCarApActions
