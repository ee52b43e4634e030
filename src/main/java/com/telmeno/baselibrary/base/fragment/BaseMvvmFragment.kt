package com.telmeno.baselibrary.base.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * 基于 MVVM 的基础 Fragment：自动绑定 ViewBinding 和 ViewModel
 *
 * @param [DB] 对应布局文件生成的 ViewBinding 类型
 * @param [VM] 对应的 ViewModel 类型
 */
abstract class BaseMvvmFragment<DB : ViewBinding, VM : ViewModel> : BaseDataBindFragment<DB>() {

    lateinit var mViewModel: VM

    /**
     * 获取 ViewModel 的 Class，默认从泛型的第二个参数解析
     */
    @Suppress("UNCHECKED_CAST")
    open fun getViewModelClass(): Class<VM> {
        var currentClass: Class<*> = this::class.java
        // The first superclass with two or more concrete type arguments names the ViewModel.
        while (currentClass != BaseMvvmFragment::class.java && currentClass != Any::class.java) {
            val superClass = currentClass.genericSuperclass
            if (superClass is ParameterizedType) {
                val typeArguments = superClass.actualTypeArguments
                if (typeArguments.size > 1 && typeArguments[1] is Class<*>) {
                    return typeArguments[1] as Class<VM>
                }
            }
            currentClass = currentClass.superclass
                ?: throw IllegalStateException("无法找到超类")
        }
        throw IllegalStateException("无法解析 ViewModel 的泛型类型，请确保类层次结构正确定义泛型参数")
    }

    /**
     * 初始化 ViewModel，默认作用域为当前 Fragment；共享给 Activity 的页面可重写
     */
    open fun initViewModel() {
        mViewModel = ViewModelProvider(this)[getViewModelClass()]
    }

    /**
     * The ViewModel exists before the view is created, so initView and the observers can use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }
}
