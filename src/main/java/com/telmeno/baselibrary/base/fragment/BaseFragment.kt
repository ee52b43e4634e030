/*
 * Provides a base fragment with loading-dialog and toast helpers and a fixed setup sequence.
 * onCreateView gets the view from getContentView and installs a system-bar insets dispatcher on
 * it. The status and navigation bar views for that dispatcher come from overridable hooks, or from
 * a search by common id names. onViewCreated sets mIsViewCreate and then runs the subclass init
 * hooks. Visibility changes from hide/show, resume/stop and the user-visible hint all reach
 * onFragmentVisible.
 */
package com.telmeno.baselibrary.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.telmeno.baselibrary.R
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.InsetsHelper
import com.telmeno.baselibrary.utils.LoadingUtils
import com.telmeno.baselibrary.widget.toast.TipsToast

/**
 * 项目中的fragment基类
 * 提供公共的类似弹框,toast,界面回调等等操作
 */
abstract class BaseFragment : Fragment() {

    /*对用户提供的视图回调方法,无论是否是show()和hide()的方法回调,都会调用,用户需要考虑这个问题*/

    //判断是否切换到当前页时,是否执行回调
    var mIsViewCreate = false

    /**
     * Holds the runtime subclass's simple name, used as the log tag in onFragmentVisible.
     */
    var TAG = this.javaClass.simpleName
    /**
     * Lazy, so requireContext() runs only on the first showLoading or dismissLoading call. Calling
     * either one before the fragment is attached throws IllegalStateException.
     */
    private val dialogUtils: LoadingUtils by lazy {
        LoadingUtils(requireContext())
    }

    /**
     * 显示加载
     */
    fun showLoading() {
        // Uses the R.string.loading text, and the dialog cannot be cancelled.
        showLoading(getString(R.string.loading))
    }

    /**
     * toast
     *
     * @param msg 消息
     */
    fun showToast(msg: String) {
        TipsToast.showTips(msg)
    }

    /**
     * 显示加载
     *
     * @param msg 消息
     */
    fun showLoading(msg: String?, isCancelable: Boolean = false) {
        dialogUtils.showLoading(msg, isCancelable)
    }

    /**
     * toast
     *
     * @param resId
     */
    fun showToast(@StringRes resId: Int) {
        TipsToast.showTips(resId)
    }

    /**
     * 显示加载
     *
     * @param res 消息的资源ID
     */
    fun showLoading(@StringRes res: Int, isCancelable: Boolean = false) {
        showLoading(getString(res), isCancelable)
    }

    /**
     * 隐藏加载框
     */
    fun dismissLoading() {
        dialogUtils.dismissLoading()
    }



    /**获取内容视图*/
    open fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Inflates with a null parent and ignores container, so the root's layout_* attributes
        // have no parent to apply to.
        return inflater.inflate(getLayoutResId(),null)
    }

    abstract fun getLayoutResId(): Int

    /**初始化view的方法*/
    abstract fun initView(view: View,savedInstanceState: Bundle?)

    /**初始化数据的方法*/
    open fun initData(){

    }
    /**初始化监听的方法*/
    abstract fun initObservers()

    /**初始化点击的方法*/
    abstract fun initClick()

    /**为了适配刘海等等乱七八糟的sdk,因此需要尝试通过基类调用,子类需要实现这个方法,假如所有的布局都有根据的类型,那么就可以自动触发*/

    /**系统栏Insets变化时的回调*/
    open fun onSystemBarInsetsChanged(
        statusBarHeight: Int,
        navBarHeight: Int,
        insets: WindowInsetsCompat,
    ) = Unit


    open fun getStatusBarPaddingView(): View? = null

    open fun getNavigationBarPaddingView(): View? = null

    /**
     * Uses the subclass's own view when one is given, and otherwise a title bar found by id.
     * listOfNotNull gives an empty list when neither exists.
     */
    open fun getStatusBarFitViews(root: View): List<View> {
        return listOfNotNull(
            getStatusBarPaddingView() ?: findCommonTitleBar(root),
        )
    }

    open fun getNavigationBarFitViews(root: View): List<View> {
        return listOfNotNull(
            getNavigationBarPaddingView() ?: findCommonBottomBar(root),
        )
    }


    open fun contentInsetConfig(): InsetsHelper.DispatchConfig {
        return InsetsHelper.DispatchConfig.none()
    }




    /**
     * The view lists are passed as lambdas, so the id lookups run only when InsetsHelper invokes
     * them, not at install time.
     */
    private fun setupWindowInsetsDispatcher(root: View, config: InsetsHelper.DispatchConfig) {
        InsetsHelper.installSystemBarDispatcher(
            root = root,
            config = config,
            statusBarViewsProvider = {
                getStatusBarFitViews(root)
            },
            navigationBarViewsProvider = {
                getNavigationBarFitViews(root)
            },
            fallbackViewProvider = {
                root
            },
            onInsetsChanged = ::onSystemBarInsetsChanged,
        )
    }

    /**
     * The first name that exists as an id resource in the app package decides the result. Example:
     * if "arlTitleBar" is declared anywhere in the app but root only contains "titleBar",
     * findViewById returns null and "titleBar" is never tried.
     */
    private fun findCommonTitleBar(root: View): View? {
        val ids = arrayOf("arlTitleBar","titleBar","title_bar")
        ids.forEach { idName ->
            val id = resources.getIdentifier(idName, "id", requireContext().packageName)
            if (id != 0) {
                return root.findViewById(id)
            }
        }
        return null
    }

    /**
     * Same first-declared-id rule as findCommonTitleBar, applied to the bottom bar names.
     */
    private fun findCommonBottomBar(root: View): View? {
        val ids = arrayOf("bottomNavigationView", "nav_view", "bottom_container")
        ids.forEach { idName ->
            val id = resources.getIdentifier(idName, "id", requireContext().packageName)
            if (id != 0) {
                return root.findViewById(id)
            }
        }
        return null
    }

    /**打开界面*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val contentView = getContentView(inflater, container)
        // The dispatcher is installed before the view is returned, and so before it is attached to
        // the window.
        setupWindowInsetsDispatcher(contentView, contentInsetConfig())
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the init hooks run. Hidden and hint changes that arrive before this point are
        // not forwarded to onFragmentVisible.
        mIsViewCreate = true
        // Fixed order: initView, initObservers, initData, initClick. Subclasses can rely on views
        // being set up before observers and data loading start.
        initView(view,savedInstanceState)
        initObservers()
        initData()
        initClick()
    }

    /**设置fragment是否可以见(判断view的可见性,以及fragment切换),需要进行页面懒加载的时候可以参考这里*/
    open fun onFragmentVisible(isVisibleToUser: Boolean) {
        LogUtil.logW("onFragmentVisible-${TAG}-isVisibleToUser:${isVisibleToUser}",TAG)
    }
    /**针对Tab的情况进行处理*/
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (mIsViewCreate) {
            // hidden=true is reported as not visible, and hidden=false as visible.
            onFragmentVisible(!hidden)
        }
    }

    override fun onResume() {
        super.onResume()
        // userVisibleHint defaults to true on Fragment, so a fragment outside a pager reports
        // visible on every resume.
        if (userVisibleHint) {
            onFragmentVisible(true)
        }
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onResume: invisible is reported on every stop while the hint is true.
        if (userVisibleHint) {
            onFragmentVisible(false)
        }
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Pager hint changes are forwarded only once the view exists. Earlier hints only update
        // userVisibleHint, which onResume and onStop read.
        if (mIsViewCreate) {
            onFragmentVisible(isVisibleToUser)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
