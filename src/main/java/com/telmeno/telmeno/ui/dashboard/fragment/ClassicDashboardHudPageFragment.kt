/*
 * Shows one page of the classic dashboard HUD by building one item view per item in the
 * activity-scoped view model's config page. A rebuild runs when the config changes or the frame's
 * size changes, and it is posted so it runs once the container has a measured width and height.
 * Live PID values, flip, colour and disconnect updates go to the built views through a pid-keyed
 * map.
 */
package com.telmeno.telmeno.ui.dashboard.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.telmeno.telmeno.databinding.FragmentClassicDashboardHudPageBinding
import com.telmeno.telmeno.ui.dashboard.activity.ClassicDashboardHudActivity
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardItem
import com.telmeno.telmeno.ui.dashboard.viewmodel.ClassicDashboardViewModel
import com.telmeno.telmeno.ui.dashboard.widget.ClassicDashboardHudItemView
import com.telmeno.baselibrary.base.fragment.BaseMvvmFragment
import com.telmeno.baselibrary.ext.onClick

class ClassicDashboardHudPageFragment :
    BaseMvvmFragment<FragmentClassicDashboardHudPageBinding, ClassicDashboardViewModel>() {
    
    private var position = 0
    /**
     * Views are grouped by pid because one page may show the same pid in several items; renderPage
     * rebuilds this map and the value observer reads it.
     */
    private val itemViews = mutableMapOf<Int, MutableList<ClassicDashboardHudItemView>>()

    /**
     * The last flip and colour flags are kept here so that views created by later renders start
     * with the current setting.
     */
    private var flip = true
    private var useDefaultColor = true

    companion object {
        private const val KEY_POSITION = "KEY_POSITION"
        
        fun newInstance(position: Int): ClassicDashboardHudPageFragment {
            return ClassicDashboardHudPageFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_POSITION, position)
                }
            }
        }
    }

    override fun initViewModel() {
        // The view model is scoped to the activity, so every page fragment shares one view model
        // and its live data.
        mViewModel = ViewModelProvider(requireActivity()).get(ClassicDashboardViewModel::class.java)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // This is the page index into config.pages, and it falls back to 0 when no arguments are
        // set.
        position = arguments?.getInt(KEY_POSITION) ?: 0
        mBinding.rootFrame.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val w = right - left
            val h = bottom - top
            // A re-render happens only for a non-empty size that differs from the previous one, so
            // layout passes that keep the same size don't rebuild the views.
            if (w > 0 && h > 0 && (w != oldRight - oldLeft || h != oldBottom - oldTop)) {
                renderPage()
            }
        }
    }

    override fun initObservers() {
        mViewModel.configLiveData.observe(viewLifecycleOwner) {
            renderPage()
        }
        mViewModel.hudFlipLiveData.observe(viewLifecycleOwner) { enabled ->
            flip = enabled
            itemViews.values.flatten().forEach { it.flip = enabled }
        }
        mViewModel.hudUseDefaultColorLiveData.observe(viewLifecycleOwner) { enabled ->
            useDefaultColor = enabled
            itemViews.values.flatten().forEach { it.useDefaultColor = enabled }
        }
        mViewModel.pidValueLiveData.observe(viewLifecycleOwner) { update ->
            val viewsList = itemViews[update.pid] ?: return@observe
            viewsList.forEach { view ->
                view.updateValue(update.value, update.valueType)
            }
        }
        mViewModel.disconnectStateLiveData.observe(viewLifecycleOwner) { disconnect ->
            if (disconnect) {
                itemViews.values.flatten().forEach { it.setDisconnected() }
            }
        }
    }

    override fun initClick() {
        mBinding.root.onClick {
            (activity as? ClassicDashboardHudActivity)?.showTitleTemporarily()
        }
    }

    private fun renderPage() {
        val container = mBinding.rootFrame
        container.post {
            // The posted block may run after the fragment or its view is gone, so these guards
            // return without touching any views.
            if (context == null || !isAdded) return@post
            if (view == null || container.parent == null) return@post
            val config = mViewModel.configLiveData.value ?: return@post
            val page = config.pages?.getOrNull(position) ?: return@post
            // The map is cleared together with the views so that it never holds views that are no
            // longer on screen.
            itemViews.clear()
            container.removeAllViews()
            page.items.forEach { item ->
                val view = ClassicDashboardHudItemView(requireContext())
                view.bind(item)
                view.flip = flip
                view.useDefaultColor = useDefaultColor
                itemViews.getOrPut(item.pid) { mutableListOf() }.add(view)
                container.addView(view, createLayoutParams(container, item))
            }
        }
    }

    private fun createLayoutParams(
        container: FrameLayout,
        item: ClassicDashboardItem
    ): FrameLayout.LayoutParams {
        val minBase = minOf(container.width, container.height).coerceAtLeast(1)
        // The side length is a percentage of the container's shorter side, with a floor of 80;
        // e.g. a 1080x1920 container with sizePercent 30 gives 324.
        val size = (minBase * item.sizePercent / 100f).toInt().coerceAtLeast(80)
        // 横屏时左/上百分比互换
        val landscape = container.width > container.height
        val w = container.width.toFloat()
        val h = container.height.toFloat()
        // E.g. leftPercent 10 and topPercent 20 give margins 108 and 384 in a 1080x1920 portrait
        // container, and 384 (20% of 1920) and 108 (10% of 1080) in a 1920x1080 landscape one.
        val left = if (landscape) ((item.topPercent * w) / 100f).toInt() else ((item.leftPercent * w) / 100f).toInt()
        val top = if (landscape) ((item.leftPercent * h) / 100f).toInt() else ((item.topPercent * h) / 100f).toInt()
        return FrameLayout.LayoutParams(size, size).apply {
            leftMargin = left
            topMargin = top
        }
    }
}
