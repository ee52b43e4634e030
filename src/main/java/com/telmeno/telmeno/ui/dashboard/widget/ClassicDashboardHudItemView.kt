/*
 * Draws one dashboard item as a square HUD tile, sized from the view's shorter side, with a dark
 * inset fill and then centered title, value and unit text. bind stores the item and resets the
 * value to "N/A". updateValue formats incoming readings using the bound item's decimals, and
 * setDisconnected restores "N/A". Each text color comes from ClassicDashboardHudColor, using
 * either fixed indexes or the item's own indexes. The text can be mirrored vertically through
 * flip.
 */
package com.telmeno.telmeno.ui.dashboard.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.telmeno.telmeno.R
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardHudColor
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardItem
import java.text.DecimalFormat

class ClassicDashboardHudItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var item: ClassicDashboardItem? = null
    /**
     * Shown before the first reading and again after a disconnect.
     */
    private var valueText = "N/A"

    var flip: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    /**
     * true -> default color indexes (title 3, value 2, unit 5).
     *
     * false -> custom HUD colors stored on the item.
     */
    var useDefaultColor: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    init {
        setBackgroundResource(R.drawable.dashboardhudback)
    }

    /**
     * Clears any reading left over from a previously bound item.
     */
    fun bind(item: ClassicDashboardItem) {
        this.item = item
        valueText = "N/A"
        invalidate()
    }

    fun updateValue(value: String, valueType: Int) {
        valueText = formatValue(value, valueType)
        invalidate()
    }

    fun setDisconnected() {
        valueText = "N/A"
        invalidate()
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Nothing beyond the view background is drawn until an item is bound.
        val hudItem = item ?: return
        // For example, a 200x150 view gives size 150, so all drawing fits a square in the top-left
        // corner.
        val size = minOf(width, height).toFloat()

        drawBackground(canvas, size)

        canvas.save()
        if (flip) {
            // Scaling then translating maps each y to size - y, so with size 100 the title
            // baseline at 22.6 lands at 77.4 and the text appears upside down.
            canvas.scale(1f, -1f)
            canvas.translate(0f, -size)
        }

        drawTitle(canvas, hudItem, size)
        drawValue(canvas, hudItem, size)
        drawUnit(canvas, hudItem, size)

        canvas.restore()
    }

    private fun drawBackground(canvas: Canvas, size: Float) {
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#414141")
        // Insets the fill by 2% of size on every side.
        canvas.drawRect(
            size * 0.02f,
            size * 0.02f,
            size * 0.98f,
            size * 0.98f,
            paint
        )
    }

    private fun drawTitle(
        canvas: Canvas,
        hudItem: ClassicDashboardItem,
        size: Float
    ) {
        val centerX = size / 2f

        paint.textAlign = Paint.Align.CENTER
        // Clears any typeface so the title uses the default font.
        paint.typeface = null
        paint.color = ClassicDashboardHudColor.colorInt(
            if (useDefaultColor) {
                3
            } else {
                hudItem.hudTitleColorIndex
            }
        )
        paint.textSize = size * 0.18f

        canvas.drawText(resolveTitle(hudItem), centerX, size * 0.226f, paint)
    }

    private fun drawValue(
        canvas: Canvas,
        hudItem: ClassicDashboardItem,
        size: Float
    ) {
        val centerX = size / 2f

        paint.color = ClassicDashboardHudColor.colorInt(
            if (useDefaultColor) {
                2
            } else {
                hudItem.hudValueColorIndex
            }
        )

        val textValueSize = 0.18f * size
        // A value is drawn large when it has at most 5 characters or contains a "0". The large
        // size then depends on decimals: 2 gives 0.35, 3 gives 0.30, anything else 0.40. Otherwise
        // it falls back to 0.18. For example, "123.45" has 6 characters and no zero, so it is
        // drawn at 0.18 * size.
        val numberValueSize = when {
            valueText.length <= 5 || valueText.contains("0") -> {
                when (hudItem.decimals) {
                    2 -> 0.35f * size
                    3 -> 0.30f * size
                    else -> 0.40f * size
                }
            }

            else -> textValueSize
        }

        paint.textSize = numberValueSize
        canvas.drawText(valueText, centerX, size * 0.650f, paint)
    }

    private fun drawUnit(
        canvas: Canvas,
        hudItem: ClassicDashboardItem,
        size: Float
    ) {
        val centerX = size / 2f

        paint.color = ClassicDashboardHudColor.colorInt(
            if (useDefaultColor) {
                // Default unit color index.
                5
            } else {
                hudItem.hudUnitColorIndex
            }
        )
        paint.textSize = size * 0.11f

        canvas.drawText(hudItem.unit, centerX, size * 0.913f, paint)
    }

    private fun resolveTitle(item: ClassicDashboardItem): String {
        // A null or blank title falls back to the PID, for example "PID 12".
        return item.title.takeUnless { it.isNullOrBlank() } ?: "PID ${item.pid}"
    }

    private fun formatValue(
        value: String,
        valueType: Int
    ): String {
        // Value type 2 is shown as raw text.
        if (valueType == 2) return value

        // Text that does not parse as a number is shown unchanged.
        val number = value.toFloatOrNull() ?: return value
        // Reads decimals from the currently bound item, or uses 0 if none is bound.
        val decimals = item?.decimals ?: 0

        // For example, decimals 2 gives pattern "0.00", which formats 3.14159 as "3.14".
        return DecimalFormat(decimalPattern(decimals)).format(number)
    }

    private fun decimalPattern(decimals: Int): String {
        // Zero or negative decimals give an integer pattern. Values above 3 are clamped, so 5
        // gives "0.000".
        if (decimals <= 0) return "0"
        val safeDecimals = decimals.coerceIn(0, 3)
        return "0." + "0".repeat(safeDecimals)
    }
}
