/*
 * Holds one title and content pair, which ReportBasicInfoAdapter shows as a single line.
 */
package com.telmeno.telmeno.ui.report.adapter

data class BasicInfoItem(val title: String, val content: String)
