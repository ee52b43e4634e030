/*
 * Binds one LegacyDomainImporter so that its freezeFrameReport can be passed wherever a
 * Cursor-to-ContentValues function is expected.
 */
package com.telmeno.telmeno.db.database

import android.content.ContentValues
import android.database.Cursor

internal class ImportReportsFreezeFrameRef(
  private val receiver: LegacyDomainImporter,
) : (Cursor) -> ContentValues {
  override fun invoke(source: Cursor): ContentValues = receiver.freezeFrameReport(source)
}
