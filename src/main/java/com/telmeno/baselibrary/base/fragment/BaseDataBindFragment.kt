/*
 * Gives a fragment its content view from a ViewBinding type instead of a layout id. The binding
 * class is read from the subclass's generic argument, and its static inflate(LayoutInflater) is
 * called by reflection. The result is kept in mBinding, whose root becomes the fragment's view.
 */
package com.telmeno.baselibrary.base.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.telmeno.baselibrary.ext.saveAsUnChecked
import java.lang.reflect.ParameterizedType

/**
 * description:默认的dataBinding的fragment,适配Fragment通用性
 */
open abstract class BaseDataBindFragment<DB : ViewBinding> : BaseFragment() {

    /**
     * Set only in getContentView, so reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: DB
    /**
     * Returns 0 because the base inflate-by-resource path is replaced by getContentView here.
     */
    override fun getLayoutResId(): Int {
        return 0
    }

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The runtime class must directly extend this class with a concrete binding type, for
        // example class HomeFragment : BaseDataBindFragment<FragmentHomeBinding>(). Otherwise the
        // ParameterizedType cast or the Class cast below fails at runtime.
        val type = javaClass.genericSuperclass
        // 获取泛型的Class对象
        val bindingClass =
            (type as ParameterizedType).actualTypeArguments[0] as Class<*>
        //反射调用ViewBinding的静态方法inflate(LayoutInflater)创建对象
        val method = bindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
        // inflate is static, so the receiver passed to invoke is ignored, and the view is built
        // without a parent.
        val binding = method.invoke(this, getLayoutInflater())!!.saveAsUnChecked<ViewBinding>()
        mBinding =
            binding as DB
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
