/*
 * Shows a special-function page of the special-car flow, with a horizontal row of buttons and a
 * vertical message list fed by MenuCommonViewModel LiveData. Parameters come either from the
 * navigation arguments, read lazily into mParams, or from ShowSpecialFun page events, which set
 * the title and may pass the bean to the view model's dealParams. Button taps call
 * SpecialCarManager.handleButtonClick with the ut code and button id, wrapped in
 * mSpecialCarTestVM.interceptAndExecute. The adapters are lazy, so the instances bound in initData
 * are the same ones the observers fill.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.databinding.FragmentSpecialCarSpecialFuncBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialFunBtnAdapter
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialFunMessageAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.MenuCommonViewModel
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.utils.getColorFromResource

class SpecialCarSpecialFuncFragment :

    SpecialCarBaseFragment<FragmentSpecialCarSpecialFuncBinding, MenuCommonViewModel>() {

    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Read through navArgs, which parses the fragment's arguments bundle on first access using the
     * Args class named here.
     */
    private val args: SpecialCarFullDialogFragmentArgs by navArgs()

    /**
     * Evaluated once on first use, and event-driven params go to the view model, so they never
     * update this value.
     */
    private val mParams: SpecialCarCommonBean? by lazy {

        args.params

    }

    /**
     * Lazy, so initData and initObservers share one instance of each adapter.
     */
    private val mSpecialFunBtnAdapter: SpecialFunBtnAdapter by lazy {

        SpecialFunBtnAdapter()

    }

    private val mSpecialFunMessageAdapter: SpecialFunMessageAdapter by lazy {

        SpecialFunMessageAdapter()

    }

    companion object {

        @JvmStatic

        fun newInstance(): SpecialCarSpecialFuncFragment {

            // Creates the fragment with no arguments bundle attached.
            return SpecialCarSpecialFuncFragment()

        }

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

    }

    override fun initClick() {

        // Reacts only to taps on the child view R.id.btn_content inside a button item.
        mSpecialFunBtnAdapter.addOnItemChildClickListener(R.id.btn_content, { adapter, v, position ->

            val bsBean = adapter.getItem(position)

            // The manager call is passed as a lambda to interceptAndExecute together with the
            // possibly null ut code, so that method controls whether it runs.
            mSpecialCarTestVM.interceptAndExecute(mParams?.data?.ut) {

                // Missing values fall back to -1, so with no params and a button of id 5 the call
                // becomes handleButtonClick(-1, 5).
                SpecialCarManager.handleButtonClick(mParams?.data?.ut ?: -1, bsBean?.id ?: -1)

            }

        })

    }

    override fun initData() {

        super.initData()

        mBinding.apply {

            buttons.apply {

                adapter = mSpecialFunBtnAdapter

                layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)

            }

            messages.apply {

                adapter = mSpecialFunMessageAdapter

                layoutManager = LinearLayoutManager(requireActivity())

                // Draws a 1dp line in clr_line_color between message rows, with dpToPx converting
                // through this view's context.
                divider(getColorFromResource(R.color.clr_line_color), this.context.dpToPx(1), false)

            }

        }

    }

    override fun initObservers() {

        super.initObservers()

        mViewModel.apply {

            // Each emission replaces the whole button list via submitList, and the observer is
            // tied to contentLifecycleOwner.
            bsData.observe(contentLifecycleOwner) { items ->

                mSpecialFunBtnAdapter.submitList(items)

            }

            menuData.observe(contentLifecycleOwner) { items ->

                mSpecialFunMessageAdapter.submitList(items)

            }

        }



        // Only ShowSpecialFun is handled, and every other event falls into the empty else branch.
        collectPageNavigationEvent(false) { event ->

            when (event) {

                is SpecialCarNavigationEvent.ShowSpecialFun -> {

                    // An event whose params or data is null is dropped before the title changes.
                    event.params?.let { params ->

                        params.data?.let { data ->

                            titleBar.middleTextView.text = data.tt ?: ""

                            // The title is set either way, but the bean only reaches dealParams
                            // when the test view model's check on this view model and event
                            // passes.
                            if (mSpecialCarTestVM.shouldHandlePageEvent(mViewModel, event)) {

                                mViewModel.dealParams(event.params)

                            }

                        }

                    }

                }

                else -> {}

            }

        }

    }

    override fun onDestroyView() {

        // Detaches any back-press callback and clears the reference before the base class tears
        // down the view.
        backPressedCallback?.remove()

        backPressedCallback = null

        super.onDestroyView()

    }

}
