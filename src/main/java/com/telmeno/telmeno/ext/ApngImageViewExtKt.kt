/*
 * Plays an animated PNG from a raw resource in an ImageView, stops and removes it, or shows a
 * still image decoded with BitmapFactory. Both the playing path and the still path call clearApng
 * first, so an earlier animation is stopped before its drawable is dropped.
 */
package com.telmeno.telmeno.ext

import android.graphics.BitmapFactory
import android.graphics.drawable.Animatable
import android.widget.ImageView
import androidx.annotation.RawRes
import com.github.penfeizhou.animation.apng.APNGDrawable

fun ImageView.playApng(@RawRes resId:Int){

    clearApng() // 避免叠加动画
    val apngDrawable = APNGDrawable.fromResource(context, resId)
    apngDrawable.setLoopLimit(0) // 0=无限循环

    setImageDrawable(apngDrawable)

    // 视图仍显示该动画且未在播放时才启动
    post { postPlayApng(this,apngDrawable) }
}

private fun postPlayApng(view:ImageView,drawable: APNGDrawable){

    // The identity check skips the start if clearApng or another playApng swapped the drawable
    // before this posted block ran.
    if (view.drawable === drawable && !drawable.isRunning) {
        drawable.start()
    }

}

fun ImageView.clearApng(){

    val drawable = this.drawable
    (drawable as? Animatable)?.stop()
    setImageDrawable(null)
}

fun ImageView.showApngFirstFrame(@RawRes resId:Int){
    clearApng()

    // 手动读取第一帧
    val inputStream = resources.openRawResource(resId)
    val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
    setImageBitmap(bitmap)
}
