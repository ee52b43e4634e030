/*
 * Adapts a Cursor row to ContentValues through LegacyDomainImporter.faultReport, passing true as
 * the flag.
 */
package com.telmeno.telmeno.db.database

import android.content.ContentValues
import android.database.Cursor

internal object ImportReportsFaultReportFlagged : (Cursor) -> ContentValues {
  override fun invoke(source: Cursor): ContentValues = LegacyDomainImporter.faultReport(source, true)
}
