package com.telmeno.baselibrary.base.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * 基于 MVVM（Model-View-ViewModel）架构的基础 Activity 类
 *
 * - 自动绑定 ViewBinding 和 ViewModel
 * - 简化 Activity 的代码量
 *
 * @param [DB] 对应布局文件生成的 ViewBinding 类型
 * @param [VM] 对应的 ViewModel 类型
 */
abstract class BaseMvvmActivity<DB : ViewBinding, VM : ViewModel> : BaseDataBindActivity<DB>() {

    @get:JvmName("viewModel")
    @set:JvmName("viewModel")
    lateinit var mViewModel: VM

    fun getMViewModel(): VM = mViewModel

    /**
     * 获取当前 Activity 使用的 ViewModel 的 Class 对象，
     * 如果业务层不重写当前函数，则自动通过反射获取泛型类型
     */
    @Suppress("UNCHECKED_CAST")
    open fun getViewModelClass(): Class<VM> {
        // 遍历类原类结构，直到找到 BaseMvvmActivity 为止
        var currentClass: Class<*> = this::class.java
        // Stops before inspecting BaseMvvmActivity itself, whose own generic superclass carries
        // only the binding argument.
        while (currentClass != BaseMvvmActivity::class.java && currentClass != Any::class.java) {
            // 获取当前类的泛型超类
            val superClass = currentClass.genericSuperclass
            // 如果泛型超类是带参数类型，则尝试提取第二个类型参数
            if (superClass is ParameterizedType) {
                val typeArguments = superClass.actualTypeArguments
                // 检查第二个泛型参数是否存在
                if (typeArguments.size > 1) {
                    // The first superclass found with two or more arguments wins. A type variable
                    // or parameterized type in this position makes the cast throw
                    // ClassCastException.
                    return typeArguments[1] as Class<VM>
                }
            }
            // 如果没找到，继续向上查找父类
            currentClass = currentClass.superclass
                ?: throw IllegalStateException("无法找到超类")
        }
        throw IllegalStateException("无法解析 ViewModel 的泛型类型，请确保类层次结构正确定义泛型参数")
    }


    /**
     * 初始化 ViewModel
     */
    open fun initViewModel() {
        val viewModelClass = getViewModelClass()
        // Scoped to this activity's ViewModelStore, so the same instance is returned after a
        // configuration change.
        mViewModel = ViewModelProvider(this).get(viewModelClass)
    }

    /**
     * 在 onCreate 中初始化 ViewModel，然后调用父类的 onCreate 完成布局加载
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // 必须在 super.onCreate(...) 之前调用 initViewModel()
        initViewModel()
        super.onCreate(savedInstanceState)
    }
}
