/*
 * Shows a full-screen waiting or question prompt and reports the user's choice back to
 * SpecialCarManager. Each ShowFullWaitingMessageBox event sets the title, message, divider and
 * buttons from its data, stores those params in mShownParams and replaces the back-press callback.
 * Button clicks read ut from mShownParams, or from the navigation argument mParams until the first
 * event arrives, and run through mSpecialCarTestVM.interceptAndExecute. onDestroyView removes the
 * back-press callback so it does not outlive the view.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.databinding.FragmentSpecialCarFullDialogBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent
import com.telmeno.telmeno.ui.specialcar.viewmodel.MenuCommonViewModel
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.ext.visible

/**
 * 等待和询问提示框全屏弹窗
 */
class SpecialCarFullDialogFragment :
    SpecialCarBaseFragment<FragmentSpecialCarFullDialogBinding, MenuCommonViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance() = SpecialCarFullDialogFragment()
    }

    private val args: SpecialCarFullDialogFragmentArgs by navArgs()
    /**
     * Lazy, so the argument is read only when a click happens before any event has set
     * mShownParams.
     */
    internal val mParams: SpecialCarCommonBean? by lazy { args.params }

    // 当前显示的提示框参数，未收到事件前为空
    private var mShownParams: SpecialCarCommonBean? = null

    // 返回键回调
    private var backPressedCallback: androidx.activity.OnBackPressedCallback? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
    }

    override fun initClick() {
        mBinding.cancelButton.onClick {
            // The ut is read before the click is intercepted, so interceptAndExecute may receive
            // null, while handleButtonClick gets -1 in that case; the second argument 0 marks
            // cancel.
            val ut = (mShownParams ?: mParams)?.data?.ut
            mSpecialCarTestVM.interceptAndExecute(ut) {
                SpecialCarManager.handleButtonClick(
                    ut ?: -1,
                    0
                )
            }
        }
        mBinding.confirmButton.onClick {
            // Same lookup as cancel, but passes 1 to mark confirm.
            val ut = (mShownParams ?: mParams)?.data?.ut
            mSpecialCarTestVM.interceptAndExecute(ut) {
                SpecialCarManager.handleButtonClick(
                    ut ?: -1,
                    1
                )
            }
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun initObservers() {
        super.initObservers()
        // Only the waiting-box event changes the screen; an event whose params or data is null
        // leaves the current prompt and mShownParams as they are.
        collectPageNavigationEvent(false) { navEvent ->
            when (navEvent) {
                is SpecialCarNavigationEvent.ShowFullWaitingMessageBox -> {
                    navEvent.params?.let { params ->
                        params.data?.let { data ->
                            mShownParams = params
                            mBinding.run {
                                // The divider appears only when both buttons will show. For
                                // example, cancelEn=true, okEn=true and eoc=true shows both
                                // buttons and the line, while eoc=null or false hides every one of
                                // them.
                                if (data.cancelEn && data.okEn && data.eoc == true) {
                                    messageLine.visible()
                                } else {
                                    messageLine.gone()
                                }
                                when {
                                    // The title bar's left item follows cancel visibility through
                                    // setLeftInVisible, so both depend on the same condition.
                                    data.cancelEn && data.eoc == true -> {
                                        cancelButton.visible()
                                        titleBar.setLeftInVisible(true)
                                    }

                                    else -> {
                                        cancelButton.gone()
                                        titleBar.setLeftInVisible(false)
                                    }
                                }
                                when {
                                    data.okEn && data.eoc == true -> {
                                        confirmButton.visible()
                                    }

                                    else -> {
                                        confirmButton.gone()
                                    }
                                }
                                // Falls back to a generic prompt title when the event has no
                                // title; an empty message clears any previous text.
                                titleBar.getMiddleTextView().text =
                                    data.tt ?: string(R.string.prompt_message)
                                alertMessage.text = data.msg ?: ""

                                // 先移除旧的回调
                                backPressedCallback?.remove()
                                // Enabled from the start, so this callback takes every back press
                                // for the prompt currently shown and reads that prompt's data.
                                backPressedCallback =
                                    object : androidx.activity.OnBackPressedCallback(true) {
                                        override fun handleOnBackPressed() {
                                            // When cancel is not allowed, nothing happens here and
                                            // the back press is swallowed.
                                            if (data.cancelEn && data.eoc == true) {
                                                // 取消当前拦截，并交给系统处理其他事件
                                                isEnabled = false
                                                // With this callback now disabled, the dispatcher
                                                // passes the press on to the next callback or to the
                                                // activity's default handling.
                                                requireActivity().onBackPressedDispatcher.onBackPressed()
                                            }
                                        }
                                    }
                                // 将回调添加到 dispatcher
                                requireActivity().onBackPressedDispatcher.addCallback(
                                    contentLifecycleOwner,
                                    backPressedCallback!!
                                )
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Removes the callback before the view goes away, so later back presses are not handled with
     * stale prompt data.
     */
    override fun onDestroyView() {
        // 移除返回键回调
        backPressedCallback?.remove()
        backPressedCallback = null
        super.onDestroyView()
    }
}
