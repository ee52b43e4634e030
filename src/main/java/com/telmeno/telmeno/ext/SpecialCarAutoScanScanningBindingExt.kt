/*
 * Gives two scanning-item bindings, the plain one and the 3310 one, the same brand icon, progress
 * display and spinner behaviour. Each public extension passes its binding's matching views to one
 * private helper, so both layouts share one implementation. Start the spinner when a scan begins
 * and stop it explicitly afterwards, because the rotation repeats until it is cleared.
 */
package com.telmeno.telmeno.ext

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.databinding.ItemSpecialCarAutoScanScanning3310Binding
import com.telmeno.telmeno.databinding.ItemSpecialCarAutoScanScanningBinding
import com.telmeno.telmeno.widget.progress.GradientProgressBar2

private fun bindSpecialCarBrandIcon(ivBrand: ImageView, carName: String?) {
    ivBrand.setImageResource(CommonManager.getSpecialCarBrandIcon(carName))
}

private fun updateSpecialCarScanProgress(
    progressBar: GradientProgressBar2,
    tvProgress: TextView,
    current: Int,
    total: Int
) {
    // A total of zero or less becomes 1, so the bar always gets a positive max; e.g. current 3,
    // total 0 gives max 1 and progress 1, while the text reads "3/0".
    val safeTotal = total.coerceAtLeast(1)
    progressBar.setMax(safeTotal)
    progressBar.setProgress(current.coerceIn(0, safeTotal))
    // The label shows the raw values, not the clamped ones.
    tvProgress.text = "$current/$total"
}

private fun startSpecialCarScanRotation(ivProgressAnim: ImageView) {
    val existing = ivProgressAnim.animation
    // If a rotation is already running, returning here keeps repeated calls during progress
    // updates from restarting the spinner at 0°.
    if (existing != null && existing.hasStarted() && !existing.hasEnded()) return
    ivProgressAnim.startAnimation(
        RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            // One full turn about the view's centre every 1200 ms at constant speed, repeating
            // until cleared.
            duration = 1200
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
        }
    )
}

private fun stopSpecialCarScanRotation(ivProgressAnim: ImageView) {
    // Clearing the animation stops the infinite repeat.
    ivProgressAnim.clearAnimation()
    // The view's rotation property is reset as well, so the icon is drawn unrotated.
    ivProgressAnim.rotation = 0f
}

fun ItemSpecialCarAutoScanScanningBinding.bindSpecialCarBrandIcon(carName: String?) {
    bindSpecialCarBrandIcon(ivBrand, carName)
}

fun ItemSpecialCarAutoScanScanning3310Binding.bindSpecialCarBrandIcon(carName: String?) {
    bindSpecialCarBrandIcon(ivBrand, carName)
}

fun ItemSpecialCarAutoScanScanningBinding.updateSpecialCarScanProgress(
    current: Int,
    total: Int
) {
    updateSpecialCarScanProgress(progressBar, tvProgress, current, total)
}

fun ItemSpecialCarAutoScanScanning3310Binding.updateSpecialCarScanProgress(
    current: Int,
    total: Int
) {
    updateSpecialCarScanProgress(progressBar, tvProgress, current, total)
}

fun ItemSpecialCarAutoScanScanningBinding.startSpecialCarScanRotation() {
    startSpecialCarScanRotation(ivProgressAnim)
}

fun ItemSpecialCarAutoScanScanning3310Binding.startSpecialCarScanRotation() {
    startSpecialCarScanRotation(ivProgressAnim)
}

fun ItemSpecialCarAutoScanScanningBinding.stopSpecialCarScanRotation() {
    stopSpecialCarScanRotation(ivProgressAnim)
}

fun ItemSpecialCarAutoScanScanning3310Binding.stopSpecialCarScanRotation() {
    stopSpecialCarScanRotation(ivProgressAnim)
}
