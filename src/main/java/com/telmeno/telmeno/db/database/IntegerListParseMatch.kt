/*
 * Converts a regex match's text to an Int, and throws on non-digit or overflowing text.
 */
package com.telmeno.telmeno.db.database

import kotlin.text.MatchResult

internal object IntegerListParseMatch : (MatchResult) -> Int {
  override fun invoke(match: MatchResult): Int = match.value.toInt()
}
