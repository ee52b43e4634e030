package com.telmeno.baselibrary.utils

object StringUtil {

    /**
     * Whether [newVersion] is later than [oldVersion]. Versions compare number by number, so
     * "V2.10" is later than "V2.9" and "V1.2.1" later than "V1.2"; a leading letter is ignored.
     */
    fun isSpecialVehicleLibNeedUpgrade(newVersion: String?, oldVersion: String?): Boolean {
        val newParts = versionNumbers(newVersion)
        val oldParts = versionNumbers(oldVersion)
        for (i in 0 until maxOf(newParts.size, oldParts.size)) {
            val n = newParts.getOrElse(i) { 0L }
            val o = oldParts.getOrElse(i) { 0L }
            if (n != o) return n > o
        }
        return false
    }

    private fun versionNumbers(version: String?): List<Long> {
        if (version.isNullOrBlank()) return emptyList()
        return version.split('.', '_', '-')
            .map { part -> part.filter { it.isDigit() } }
            .map { digits -> digits.toLongOrNull() ?: 0L }
    }
}
