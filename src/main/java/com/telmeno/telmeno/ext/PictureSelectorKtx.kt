/*
 * Wraps the PictureSelector library for picking images. Two Activity extensions open the gallery
 * with the caller's preselection and limit and pass the chosen media to a callback; one also
 * compresses, copies into a sandbox and shows permission rationale and denial dialogs. The
 * rationale is a tagged text view that addPermissionDescription inserts and
 * removePermissionDescription later finds by the same tag. buildLocalMedia turns a file path into
 * a LocalMedia using the library's shared selector config.
 */
package com.telmeno.telmeno.ext

import android.Manifest
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.telmeno.telmeno.R
import com.telmeno.telmeno.utils.GlideEngine
import com.telmeno.telmeno.utils.ImageFileCompressEngine
import com.telmeno.telmeno.utils.MeSandboxFileEngine
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getStringFromResource
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.permissions.PermissionConfig
import com.luck.picture.lib.utils.BitmapUtils
import com.luck.picture.lib.utils.DensityUtil
import com.luck.picture.lib.utils.SdkVersionUtils
import com.luck.picture.lib.widget.MediumBoldTextView

/**
 * Each call creates a new listener, so nothing is shared between picker sessions.
 */
private fun getPermissionDeniedListener(): OnPermissionDeniedListener? {
    return MeOnPermissionDeniedListener()
}

private fun getPermissionDescriptionListener(): OnPermissionDescriptionListener? {
    return MeOnPermissionDescriptionListener()
}

/**
 * Builds a bold text view on a rounded background explaining why the first requested permission is
 * needed, and adds it to contentView; isHasSimpleXCamera decides whether RelativeLayout or
 * ConstraintLayout params are used, so the flag must match contentView's real type.
 */
internal fun addPermissionDescription(
    isHasSimpleXCamera: Boolean,
    contentView: ViewGroup,
    permissionArray: Array<String>
) {
    val margin = DensityUtil.dip2px(contentView.context, 10f)
    val padding = DensityUtil.dip2px(contentView.context, 15f)
    val textView = MediumBoldTextView(contentView.context)
    // This tag is the only link to removePermissionDescription, so both must use the same string.
    textView.tag = "TAG_EXPLAIN_VIEW"
    textView.textSize = 14f
    textView.setTextColor(Color.parseColor("#333333"))
    textView.setPadding(margin, padding, margin, padding)

    val text: String
    val description: String
    when {
        // Only the first permission decides the texts, so permissionArray must be non-empty.
        TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0]) -> {
            text = getStringFromResource(R.string.text_camera_permission_intro)
            description = getStringFromResource(R.string.text_camera_permission_intro_detail)
        }

        TextUtils.equals(permissionArray[0], Manifest.permission.RECORD_AUDIO) -> {
            if (isHasSimpleXCamera) {
                text = getStringFromResource(R.string.text_record_audio_intro)
                description = getStringFromResource(R.string.text_record_audio_intro_detail)
            } else {
                text = getStringFromResource(R.string.text_record_audio_intro)
                description = getStringFromResource(R.string.text_record_audio_intro_detail)
            }
        }

        else -> {
            text = if (SdkVersionUtils.isTIRAMISU())
                getStringFromResource(R.string.text_image_permission_intro)
            else
                getStringFromResource(R.string.text_storage_permission_intro)
            description = if (SdkVersionUtils.isTIRAMISU())
                getStringFromResource(R.string.text_image_permission_intro_detail)
            else
                getStringFromResource(R.string.text_storage_permission_intro_detail)
        }
    }
    // The title's length marks the leading part of description that gets the 16dp size and darker
    // color; for example, a 6-char title styles description[0, 6). The description must be at
    // least that long, because setSpan rejects an end past the text.
    val descLong = text.length
    val spannableBuilder = SpannableStringBuilder(description)
    spannableBuilder.setSpan(
        AbsoluteSizeSpan(DensityUtil.dip2px(contentView.context, 16f)),
        0,
        descLong,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    spannableBuilder.setSpan(
        ForegroundColorSpan(-0xcccccd),
        0,
        descLong,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    textView.text = spannableBuilder
    textView.background =
        ContextCompat.getDrawable(contentView.context, R.drawable.shape_ffffff_radius10)
    // Full width, pushed below the status bar, with 10dp side margins.
    if (isHasSimpleXCamera) {
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        lp.topMargin = DensityUtil.getStatusBarHeight(contentView.context)
        lp.leftMargin = margin
        lp.rightMargin = margin
        contentView.addView(textView, lp)
    } else {
        // Anchored below R.id.title_bar and to the parent's left edge, with the same 10dp side
        // margins.
        val lp = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        lp.topToBottom = R.id.title_bar
        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        lp.leftMargin = margin
        lp.rightMargin = margin
        contentView.addView(textView, lp)
    }
}

/**
 * Finds the view added by addPermissionDescription through its tag and detaches it; if several
 * were added, only the first match is removed.
 */
internal fun removePermissionDescription(contentView: ViewGroup) {
    val textView =
        contentView.findViewWithTag<View>("TAG_EXPLAIN_VIEW")
    contentView.removeView(textView)
}

/**
 * Opens an image-only gallery locked to portrait and seeded with selectedList; a cancel does
 * nothing, and callback runs only on a result.
 */
fun Activity.openPictureSelector(
    selectedList: List<LocalMedia>,
    maxSelectNum: Int,
    callback: (ArrayList<LocalMedia>) -> Unit
) {
    PictureSelector.create(this)
        .openGallery(SelectMimeType.ofImage())
        .setImageEngine(GlideEngine.createGlideEngine())
        .setMaxSelectNum(maxSelectNum)
        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        .isPageStrategy(true)
        .setSelectedData(selectedList)
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onCancel() = Unit

            override fun onResult(result: ArrayList<LocalMedia>) {
                callback(result)
            }
        })
}

/**
 * Multi-select with a camera entry, with GIF, WebP and BMP excluded and choices beyond
 * maxSelectNum masked; each result is compressed by ImageFileCompressEngine and copied through
 * MeSandboxFileEngine before it reaches callback.
 */
fun Activity.openPictureSelectorAndCompress(
    selectedList: List<LocalMedia>,
    maxSelectNum: Int,
    callback: (ArrayList<LocalMedia>) -> Unit
) {
    PictureSelector.create(this)
        .openGallery(SelectMimeType.ofImage())
        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        .setImageEngine(GlideEngine.createGlideEngine())
        .setMaxSelectNum(maxSelectNum)
        .isPageStrategy(true)
        .isEmptyResultReturn(true)
        .isMaxSelectEnabledMask(true)
        .isDisplayCamera(true)
        .isGif(false)
        .isWebp(false)
        .isBmp(false)
        .setSelectionMode(SelectModeConfig.MULTIPLE)
        .setSelectedData(selectedList)
        .setCompressEngine(ImageFileCompressEngine())
        .setSandboxFileEngine(MeSandboxFileEngine())
        .setPermissionDescriptionListener(getPermissionDescriptionListener())
        .setPermissionDeniedListener(getPermissionDeniedListener())
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            // A cancel is only logged, and callback is not invoked.
            override fun onCancel() {
                LogUtil.d("压缩失败,取消了")
            }

            override fun onResult(result: ArrayList<LocalMedia>) {
                LogUtil.d("压缩成功：${result.toJson()}")
                callback(result)
            }
        })
}

fun buildLocalMedia(activity: Activity?, absolutePath: String?): LocalMedia {
    val config = SelectorProviders.getInstance().selectorConfig
    val localMedia = LocalMedia.generateLocalMedia(activity, absolutePath)
    localMedia.chooseModel = SelectMimeType.ofImage()
    if (SdkVersionUtils.isQ() && !PictureMimeType.isContent(absolutePath)) {
        localMedia.sandboxPath = absolutePath
    } else {
        localMedia.sandboxPath = null
    }
    // The file at absolutePath is rotated only when the global config asks for camera rotation and
    // the mime type is an image.
    if (config.isCameraRotateImage && PictureMimeType.isHasImage(localMedia.mimeType)) {
        BitmapUtils.rotateImage(activity, absolutePath)
    }
    return localMedia
}
