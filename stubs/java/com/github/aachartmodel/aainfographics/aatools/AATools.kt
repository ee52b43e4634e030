// Stand-in for AAChartCore-Kotlin (com.github.aachartmodel): colour helpers.
package com.github.aachartmodel.aainfographics.aatools

enum class AALinearGradientDirection {
    ToTop,
    ToBottom
}

object AAColor {
    fun getClear(): String = "rgba(0,0,0,0)"

    fun rgbaColor(red: Int, green: Int, blue: Int, alpha: Float): String = "rgba($red,$green,$blue,$alpha)"
}

object AAGradientColor {
    /** A two-stop gradient: startColor at the side the direction starts from, endColor at the other. */
    fun linearGradient(
        direction: AALinearGradientDirection,
        startColor: String,
        endColor: String
    ): Map<String, Any> = mapOf("direction" to direction, "stops" to listOf(startColor, endColor))
}
