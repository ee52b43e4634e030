/*
 * Binds each CommonItemBean of the diagnosis list to a row that either spins a loading icon or
 * shows a normal or abnormal status label, with the item's content as its title. Status 0 means
 * the check is still running; any other status shows the label, which isSelect chooses. Label
 * texts and colours are resolved from the context once, the first time a bind needs them.
 */
package com.telmeno.telmeno.ui.diagnosis.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemFaultDiagnosisBinding
import com.telmeno.telmeno.model.CommonItemBean
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter

class FaultDiagnosisAdapter(val mContext: Context): BaseRecyclerViewAdapter<CommonItemBean, ItemFaultDiagnosisBinding>() {

    private val faultNormal by lazy { mContext.getString(R.string.report_normal) }
    private val faultException by lazy { mContext.getString(R.string.report_abnormal) }

    private val faultNormalColor by lazy { mContext.getColor(R.color.clr_fault_scan_status_normal2) }
    private val faultExceptionColor by lazy { mContext.getColor(R.color.clr_fault_scan_status_exception) }

    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemFaultDiagnosisBinding =
        ItemFaultDiagnosisBinding.inflate(layoutInflater, parent, false)

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemFaultDiagnosisBinding>,
        item: CommonItemBean?,
        position: Int
    ) {
        // A null item returns before touching the views, so a recycled row keeps its previous
        // title and status.
        item?:return
        holder.binding.apply {
            when(item.status){
                0 -> {
                    ivLoadAnim.visibility = View.VISIBLE
                    tvStatus.visibility = View.GONE
                    // Each bind of a status-0 row starts a fresh animation, which replaces any
                    // animation already running on the icon.
                    startRotationAnimation(ivLoadAnim)
                }
                else -> {
                    if (item.isSelect) {
                        ivLoadAnim.visibility = View.GONE
                        tvStatus.visibility = View.VISIBLE
                        tvStatus.setTextColor(faultNormalColor)
                        tvStatus.text = faultNormal
                    } else {
                        ivLoadAnim.visibility = View.GONE
                        tvStatus.visibility = View.VISIBLE
                        tvStatus.setTextColor(faultExceptionColor)
                        tvStatus.text = faultException
                    }
                    // Stops a spin left over from an earlier status-0 binding of this recycled
                    // view, because hiding the icon alone does not cancel its animation.
                    ivLoadAnim.clearAnimation()
                }
            }
            tvTitle.text = item.content
        }
    }

    private fun startRotationAnimation(view: View) {
        // Turns a full circle about the view's centre (0.5 of its own width and height), one
        // second per turn at constant speed, and repeats until clearAnimation is called.
        val animation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            interpolator = LinearInterpolator()
            duration = 1000
            repeatCount = Animation.INFINITE
        }
        view.startAnimation(animation)
    }

}
