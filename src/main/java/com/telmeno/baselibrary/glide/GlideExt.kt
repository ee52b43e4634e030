package com.telmeno.baselibrary.glide

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/**
 * Loads a drawable resource into the image view through Glide.
 */
fun ImageView.loadResId(@DrawableRes resId: Int) {
    Glide.with(this).load(resId).into(this)
}
