/*
 * A centred popup lets the user get a token in one of three ways: by scanning with the camera, by
 * picking an image from the gallery, or by typing it in. Callers can set the token text and a
 * decoding flag before the views exist, because both are kept in fields and copied into the views
 * in onCreate. While setDecoding(true) is active, the inputs are disabled and a progress view is
 * shown. The confirm button passes a non-blank, trimmed token to onConfirmClick and then dismisses
 * the popup. Labels are reloaded through the localized context both at creation and before every
 * show.
 */
package com.telmeno.telmeno.ui.popup

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.telmeno.telmeno.R
import com.telmeno.telmeno.utils.LocalizedUiContext
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils

class SFDScanPopup(
    context: Context,
    private val onScanClick: () -> Unit,
    private val onGalleryClick: () -> Unit,
    private val onConfirmClick: (String) -> Unit,
) : CenterPopupView(LocalizedUiContext.wrap(context)) {
    private var etToken: EditText? = null
    /**
     * Holds the token until etToken is bound in onCreate, so setToken works before the popup is
     * first shown.
     */
    private var tokenDraft = ""
    private var decoding = false

    fun setToken(token: String) {
        tokenDraft = token
        etToken?.setText(token)
    }

    /**
     * Once the field exists, this reads what is currently typed in it. Before that, it returns the
     * last value passed to setToken, because typing never writes back to tokenDraft.
     */
    fun getToken(): String {
        return etToken?.text?.toString() ?: tokenDraft
    }

    fun setDecoding(active: Boolean) {
        // The flag is stored so that onCreate can apply it again. Before inflation, the null-safe
        // lookups find no views, and only the flag takes effect.
        decoding = active
        listOf(R.id.btnScan, R.id.btnChooseGallery, R.id.btnScanConfirm, R.id.etToken).forEach { id ->
            findViewById<View?>(id)?.isEnabled = !active
        }
        findViewById<View?>(R.id.sfdDecodeProgress)?.visibility = if (active) View.VISIBLE else View.GONE
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_special_car_sfd_scan

    override fun onCreate() {
        val llScanActions = findViewById<android.view.View>(R.id.llScanActions)
        etToken = findViewById(R.id.etToken)
        val btnScan = findViewById<android.view.View>(R.id.btnScan)
        val btnChooseGallery = findViewById<android.view.View>(R.id.btnChooseGallery)
        val btnScanCancel = findViewById<android.view.View>(R.id.btnScanCancel)
        val btnScanConfirm = findViewById<android.view.View>(R.id.btnScanConfirm)

        refreshLocalizedText()
        etToken?.visibility = View.VISIBLE
        etToken?.setText(tokenDraft)
        llScanActions.visibility = View.VISIBLE
        // Applies any decoding state that was set before the views were inflated.
        setDecoding(decoding)

        btnScan.setOnClickListener {
            onScanClick()
        }

        btnChooseGallery.setOnClickListener {
            onGalleryClick()
        }

        btnScanCancel.setOnClickListener {
            dismiss()
        }

        btnScanConfirm.setOnClickListener {
            // Leading and trailing whitespace is removed, so input made only of spaces counts as
            // empty.
            val token = etToken?.text.toString().trim()
            if (token.isEmpty()) {
                val localizedCtx = LocalizedUiContext.wrap(context)
                Toast.makeText(context, localizedCtx.getString(R.string.please_enter_the_correct_content), Toast.LENGTH_SHORT).show()
            } else {
                onConfirmClick(token)
                dismiss()
            }
        }
    }

    private fun refreshLocalizedText() {
        val localizedCtx = LocalizedUiContext.wrap(context)
        mapOf(
            R.id.tvScanTitle to R.string.scan_code_to_get,
            R.id.btnScan to R.string.scan_camera,
            R.id.btnChooseGallery to R.string.select_from_gallery,
            R.id.tvTokenTitle to R.string.input_token,
            R.id.btnScanCancel to R.string.cancel,
            R.id.btnScanConfirm to R.string.ok,
        ).forEach { (viewId, stringResId) ->
            findViewById<TextView?>(viewId)?.text = localizedCtx.getString(stringResId)
        }
        findViewById<TextView?>(R.id.tvDecodeLoading)?.text = localizedCtx.getString(R.string.loading)
    }

    /**
     * Labels are set again on every show, so a language change between shows appears the next time
     * the popup opens.
     */
    override fun beforeShow() {
        super.beforeShow()
        refreshLocalizedText()
    }

    override fun getMaxWidth(): Int = XPopupUtils.dp2px(context, 300f)

    /**
     * This takes the screen height minus a 32dp margin, with a floor of 160dp. For example, at
     * density 2 an 800px screen gives 800−64=736, which is above the 320px floor. If the screen
     * height is not positive, it returns 0.
     */
    override fun getMaxHeight(): Int {
        val screenHeight = XPopupUtils.getScreenHeight(context)
        return if (screenHeight > 0) {
            (screenHeight - XPopupUtils.dp2px(context, 32f)).coerceAtLeast(XPopupUtils.dp2px(context, 160f))
        } else {
            0
        }
    }
}
