/*
 * A fragment that shows a function menu list beside or above a page container, with the two laid
 * out in a row in landscape and stacked in portrait. On a window change it switches layout in
 * place and keeps the menu's scroll anchor, so the child pages are not recreated. It collects
 * navigation events from the shared test view model and hands ShowBasicFuncInfo params to
 * BasicFuncViewModel. It then renders that model's UiState into the menu adapter and the page
 * controller. Menu clicks and back presses first stop data-stream polling, waiting for any pending
 * response, and only then send their command through SpecialCarManager.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.databinding.FragmentSpecialCarBasicFuncBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarBasicFuncAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.BasicFuncViewModel
import com.telmeno.telmeno.ui.specialcar.viewmodel.DataStreamViewModel
import com.telmeno.telmeno.utils.RecyclerViewScrollObserver
import com.telmeno.baselibrary.R.dimen
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.framework.decoration.NormalItemDecoration
import com.telmeno.baselibrary.utils.DisplayUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SpecialCarBasicFuncFragment : SpecialCarBaseFragment<FragmentSpecialCarBasicFuncBinding,BasicFuncViewModel>() {
    /** 菜单分割装饰只保存一份实例, 方向变化时只更新边距。 */
    private var menuDecoration: NormalItemDecoration?=null
    /** 菜单滚动观察器, 内容重建和销毁时停止。 */
    private var menuScrollObserver: RecyclerViewScrollObserver?=null
    /** 数据流会话, 切换菜单和退出前先停止轮询。 */
    private val dataStreamSession by viewModels<DataStreamViewModel>()
    /** 最后一次渲染的选中项, 只有选中项变化时才滚动菜单。 */
    private var renderedSelection: Int?=null

    private val menuAdapter by lazy { SpecialCarBasicFuncAdapter() }
    /** 页面控制器, 在 page_container 中渲染子页面。 */
    private val pageController by lazy { BasicFuncPageController(childFragmentManager, R.id.page_container) }
    /** 横竖屏共享唯一菜单管理器, 每次方向变化都保持可见锚点不跳变。 */
    private val menuLayoutManager by lazy { LinearLayoutManager(requireContext(), menuOrientation(isLandscape()), false) }
    /** 响应收集任务, 保证同时只有一个 collector。 */
    private var responseJob: Job?=null

    /** 重新加载内容布局, 并把原页面容器移入新布局。 */
    override fun recreateContentBinding(inflater: LayoutInflater, container: ViewGroup, previousBinding: FragmentSpecialCarBasicFuncBinding): FragmentSpecialCarBasicFuncBinding {
        // The new layout is inflated detached. Its page container is then swapped for the old one,
        // which still hosts the child page views, at the same child index. The old container takes
        // the new one's layout params and background.
        val inflatedBinding = FragmentSpecialCarBasicFuncBinding.inflate(inflater, container, false)
        val oldContainer = previousBinding.pageContainer
        val newContainer = inflatedBinding.pageContainer
        val parent = newContainer.parent as ViewGroup
        val index = parent.indexOfChild(newContainer)
        (oldContainer.parent as? ViewGroup)?.removeView(oldContainer)
        parent.removeView(newContainer)
        oldContainer.layoutParams=newContainer.layoutParams
        oldContainer.background=newContainer.background
        parent.addView(oldContainer,index)
        // Binding again from the root is needed because inflatedBinding.pageContainer still points
        // at the removed view, while bind looks views up by id and finds the moved container.
        return FragmentSpecialCarBasicFuncBinding.bind(inflatedBinding.root)
    }

    /** 按横竖屏调整菜单和页面容器布局。 */
    private fun applyWindowLayout(landscape:Boolean){
        mBinding.rootView.orientation=if(landscape)LinearLayoutCompat.HORIZONTAL else LinearLayoutCompat.VERTICAL
        // In landscape the menu is a 120dp-wide, full-height column. In portrait it is a
        // full-width strip that wraps its height.
        mBinding.rvFunc.layoutParams=LinearLayoutCompat.LayoutParams(if(landscape)dimen.dp_120.dimenPx else android.view.ViewGroup.LayoutParams.MATCH_PARENT,if(landscape)android.view.ViewGroup.LayoutParams.MATCH_PARENT else android.view.ViewGroup.LayoutParams.WRAP_CONTENT).apply{
            marginStart=dimen.dp_16.dimenPx
            marginEnd=if(landscape)dimen.dp_12.dimenPx else 0
            bottomMargin=if(landscape)0 else dimen.dp_16.dimenPx
        }
        // In landscape, clipToPadding is off, so items stay drawn while they scroll through the
        // 16dp top and bottom padding.
        mBinding.rvFunc.clipToPadding=!landscape
        mBinding.rvFunc.isVerticalScrollBarEnabled=false
        mBinding.rvFunc.isHorizontalScrollBarEnabled=false
        mBinding.rvFunc.setPadding(0,dimen.dp_16.dimenPx,0,dimen.dp_16.dimenPx)
        // The size is 0 along the row's axis with weight 1, so the container fills whatever space
        // the menu leaves in either orientation.
        mBinding.pageContainer.layoutParams=LinearLayoutCompat.LayoutParams(if(landscape)0 else android.view.ViewGroup.LayoutParams.MATCH_PARENT,if(landscape)android.view.ViewGroup.LayoutParams.MATCH_PARENT else 0,1f)
        menuAdapter.landscape=landscape
    }

    /** 收集页面导航事件, 把基本功能信息交给 ViewModel 处理。 */
    private fun collectProtocolResponses(){
        // This guard keeps a second collector from starting if the method runs again while the
        // first is still active.
        if(responseJob?.isActive==true)return
        responseJob=viewLifecycleOwner.lifecycleScope.launch{
            mSpecialCarTestVM.pageNavigationEvent.collect { event->
                (event as? SpecialCarNavigationEvent.ShowBasicFuncInfo)?.let { response ->
                    mSpecialCarTestVM.consumePageEvent(mViewModel, response) {mViewModel.acceptResponse(response.params)}
                }
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mSpecialCarTestVM.registerDataStreamResponseOwner(dataStreamSession)
        applyWindowLayout(isLandscape())
        // The lazy layout manager outlives view recreation and may still carry an older
        // orientation, so its orientation is set again here.
        menuLayoutManager.setOrientation(menuOrientation(isLandscape()))
        configureMenu()
        // The callback is tied to contentLifecycleOwner, so it is removed together with the
        // content it belongs to.
        requireActivity().onBackPressedDispatcher.addCallback(contentLifecycleOwner,object:OnBackPressedCallback(true){override fun handleOnBackPressed() { exitBasicFunction() }})
    }

    /** 旧 View 即将失效, 停止菜单滚动观察。 */
    override fun onBeforeContentReinflate(outState: Bundle) {
        menuScrollObserver?.stopObserving(); menuScrollObserver=null
        // The adapter and shared layout manager are detached here so they can attach to the
        // reinflated RecyclerView, because a LayoutManager can belong to only one RecyclerView at
        // a time.
        mBinding.rvFunc.adapter=null; mBinding.rvFunc.layoutManager=null
    }

    /**
     * The page controller is invalidated before super.onDestroyView. The adapter and layout
     * manager are released afterwards.
     */
    override fun onDestroyView() { menuScrollObserver?.stopObserving(); menuScrollObserver=null; pageController.invalidate(); super.onDestroyView(); mBinding.rvFunc.adapter=null; mBinding.rvFunc.layoutManager=null }

    /** 窗口变化时原地切换布局, 并恢复菜单的可见锚点。 */
    override fun onWindowSizeChangedInPlace(newConfig: Configuration): Boolean {
        val anchorPosition=menuLayoutManager.findFirstVisibleItemPosition()
        val orientationHelper=OrientationHelper.createOrientationHelper(menuLayoutManager,menuLayoutManager.orientation)
        val anchorView=menuLayoutManager.findViewByPosition(anchorPosition)
        // The offset is measured in the old orientation before switching. For example, a first
        // visible item starting at 10px with 16px start padding gives -6, so a partly hidden item
        // comes back partly hidden.
        val anchorOffset=anchorView?.let{orientationHelper.getDecoratedStart(it)-orientationHelper.startAfterPadding}?:0
        // Any running fling and any pending initial-position restore are cancelled so they cannot
        // override the anchor restored below.
        mBinding.rvFunc.stopScroll(); mBinding.rvFunc.cancelScrollPositionRestore()
        applyWindowLayout(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE)
        menuLayoutManager.setOrientation(menuOrientation(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE))
        updateMenuDecoration(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE)
        // findFirstVisibleItemPosition returns -1 when no item is laid out, so nothing is restored
        // in that case.
        if(anchorPosition>=0)menuLayoutManager.scrollToPositionWithOffset(anchorPosition,anchorOffset)
        return true
    }

    /** 菜单点击切换页面, 标题栏返回被拦截后退出基本功能。 */
    override fun initClick() {
        menuAdapter.setOnItemClickListener{_,_,position->selectMenu(position)}
        // The title bar's blocked-return callback is sent to the same exit path as the system back
        // button.
        titleBar.mOnNoAllowReturnCallback={exitBasicFunction();true}
    }

    private fun configureMenu(){
        // The decoration instance is kept in menuDecoration, so later orientation changes update
        // its bounds instead of adding another decoration.
        mBinding.rvFunc.apply{ layoutManager=menuLayoutManager; adapter=menuAdapter; addItemDecoration(NormalItemDecoration().also{menuDecoration=it}); updateMenuDecoration(isLandscape()) }
        mBinding.hIndicator.gone(); mBinding.hIndicator.bindRecyclerView(mBinding.rvFunc)
        // The indicator starts hidden and is hidden again on every reported menu scroll.
        menuScrollObserver=RecyclerViewScrollObserver(mBinding.rvFunc).also{it.startObserving{_->mBinding.hIndicator.gone()}}
    }

    override fun initObservers(){
        super.initObservers()
        collectProtocolResponses()
        // repeatOnLifecycle pauses collection below STARTED and restarts it on return, so the
        // latest state is rendered again after a stop.
        contentLifecycleOwner.lifecycleScope.launch{contentLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){mViewModel.state.collect(::renderState)}}
    }

    private fun renderState(state:BasicFuncViewModel.UiState){
        menuAdapter.submitList(state.menuItems); menuAdapter.selectedPosition=state.selectedIndex
        // The adapter's selection is set before the initial-position restore and the page render.
        // The scroll check therefore runs against an up-to-date list.
        mBinding.rvFunc.restoreInitialPosition(state.selectedIndex)
        pageController.render(state.pages,state.selectedIndex)
        scrollSelectedMenuIntoView(state.selectedIndex)
    }

    /** 仅在选中项变化时把选中菜单滚入可见区域。 */
    private fun scrollSelectedMenuIntoView(position: Int){
        val previous=renderedSelection; renderedSelection=position
        // No scroll happens on the first render, when previous is null and the initial-position
        // restore applies, or when the selection has not changed.
        if(previous==null||previous==position)return
        mBinding.rvFunc.apply{cancelScrollPositionRestore();post{
            // The posted check runs after layout and skips the scroll if the view is gone or the
            // selection has moved on since the post.
            if(this@SpecialCarBasicFuncFragment.view==null||mViewModel.state.value.selectedIndex!=position)return@post
            val firstVisible=menuLayoutManager.findFirstVisibleItemPosition(); val lastVisible=menuLayoutManager.findLastVisibleItemPosition()
            // Only strictly inner items are skipped. With items 3 to 7 visible, positions 4 to 6
            // return, while 3 and 7, which may be partly clipped, are still scrolled to.
            if(position in firstVisible+1 until lastVisible)return@post
            smoothScrollToPosition(position)
        }}
    }

    /** 停止数据流轮询后发送菜单切换命令。 */
    private fun selectMenu(position: Int){
        // A null command from beginMenuSelection means no switch is sent.
        val command=mViewModel.beginMenuSelection(position)?:return
        // The fragment's lifecycleScope is used rather than the view's, so the stop-then-send
        // sequence continues across content reinflation.
        lifecycleScope.launch{
            dataStreamSession.stopPolling(waitForPendingResponse=true)
            SpecialCarManager.handleItemClick(command.sourceUiType,command.targetMenuItemId)
        }
    }

    /** 停止数据流轮询后发送退出按键。 */
    private fun exitBasicFunction(){SpecialCarManager.printLog("#SpecialCarBasicFuncFragment返回键拦截");mSpecialCarTestVM.showActionWaiting();lifecycleScope.launch{dataStreamSession.stopPolling(waitForPendingResponse=true);SpecialCarManager.handleButtonClick(mViewModel.state.value.currentUiType,0)}}

    /** 只更新装饰边距和首项边距, 不重建装饰。 */
    private fun updateMenuDecoration(landscape:Boolean){
        // In landscape the vertical list gets 6dp top spacing. In portrait the horizontal strip
        // gets 6dp right spacing.
        menuDecoration?.apply{setBounds(top=if(landscape)DisplayUtil.dpToPx(6)else 0,right=if(landscape)0 else DisplayUtil.dpToPx(6));setFirstHeadMargin(landscape)}
        // Offsets are cached per item, so the list must recompute them after the bounds change.
        mBinding.rvFunc.invalidateItemDecorations()
    }

    private fun isLandscape()=resources.configuration.orientation==Configuration.ORIENTATION_LANDSCAPE
    /**
     * Landscape uses a vertical side column and portrait a horizontal strip, matching
     * applyWindowLayout.
     */
    private fun menuOrientation(landscape:Boolean)=if(landscape)LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL
    private val Int.dimenPx get()=resources.getDimensionPixelSize(this)
    /**
     * The page container is reported as retained across configuration changes, which
     * recreateContentBinding relies on when it moves the container into the new layout.
     */
    override fun contentViewsRetainedForConfiguration(): Set<View> = setOf(mBinding.pageContainer)
}
