/*
 * Binds one LegacyDomainImporter so that its tripReport can be passed as a Cursor-to-ContentValues
 * function.
 */
package com.telmeno.telmeno.db.database

import android.content.ContentValues
import android.database.Cursor

internal class ImportReportsTripRef(
  private val receiver: LegacyDomainImporter,
) : (Cursor) -> ContentValues {
  override fun invoke(source: Cursor): ContentValues = receiver.tripReport(source)
}
