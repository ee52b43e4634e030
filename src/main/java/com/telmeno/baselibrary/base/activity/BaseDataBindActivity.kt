package com.telmeno.baselibrary.base.activity

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.telmeno.baselibrary.ext.saveAsUnChecked
import java.lang.reflect.ParameterizedType

/**
 * 基于 ViewBinding 的基础 Activity 类
 *
 * - 自动调用泛型中的 ViewBinding#inflate 方法进行布局加载
 * - 将 `root` 设置为内容视图，避免手动 setContentView
 *
 * @param [DB] 对应布局文件生成的 ViewBinding 类型
 */
abstract class BaseDataBindActivity<DB : ViewBinding> : BaseActivity() {

    @get:JvmName("binding")
    @set:JvmName("binding")
    lateinit var mBinding: DB  // ViewBinding 实例

    fun getMBinding(): DB = mBinding

    /**
     * 使用反射获取泛型类型的 ViewBinding 对象，并调用其 inflate 方法
     */

    @Suppress("UNCHECKED_CAST")
    private fun getViewBinding(): DB {
        // 从当前子类开始沿继承链向上查找
        var clazz: Class<*> = javaClass
        while (clazz.superclass != null) {
            val superClass = clazz.genericSuperclass
            // 解析父类泛型
            if (superClass is ParameterizedType) {
                // Only the nearest parameterized superclass with a concrete Class argument is
                // used. For BaseMvvmActivity<ActivityMainBinding, MainViewModel>, the first
                // concrete argument is the binding.
                val types = superClass.actualTypeArguments
                // 过滤出具体类型（排除泛型变量）
                val concreteTypes = types.mapNotNull { it as? Class<*> }
                // 获取第一个具体类型
                val targetClass = concreteTypes.firstOrNull()
                // All arguments here are type variables, so an intermediate generic class is
                // skipped and the search moves one level up.
                if (targetClass != null) {
                    // 通过反射获取 inflate 方法并调用
                    val inflateMethod =
                        targetClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
                    // inflate is static, so it is invoked with a null receiver. A null result
                    // throws NullPointerException.
                    return inflateMethod.invoke(null, layoutInflater)!!.saveAsUnChecked()
                }
            }
            clazz = clazz.superclass // 逐层向上查找父类
        }
        throw IllegalStateException("Unable to find ViewBinding type.")
    }

    /**
     * 由于使用 ViewBinding，不需要 layoutResId，返回 0 表示未使用传统资源布局
     */
    override fun getLayoutResId(): Int {
        return 0 // ViewBinding 不需要 layoutResId，返回 0 表示未使用
    }

    /**
     * 初始化并设置内容布局
     */
    override fun setContentLayout() {
        // 通过 ViewBinding 获取布局实例
        mBinding = getViewBinding()
        // 设置内容视图为 binding.root
        setContentView(mBinding.root)
    }
}
