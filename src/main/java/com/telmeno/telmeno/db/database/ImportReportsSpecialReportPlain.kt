/*
 * Adapts a Cursor row to ContentValues through LegacyDomainImporter.specialReport, passing false
 * as the flag.
 */
package com.telmeno.telmeno.db.database

import android.content.ContentValues
import android.database.Cursor

internal object ImportReportsSpecialReportPlain : (Cursor) -> ContentValues {
  override fun invoke(source: Cursor): ContentValues = LegacyDomainImporter.specialReport(source, false)
}
