package com.telmeno.telmeno.ui.report.viewmodel

/**
 * 故障码对应的图标和建议
 */
data class FaultAdvice(val imageRes: Int, val message: String)
