package com.telmeno.telmeno.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 自定义委托：懒加载 + 双向同步
 *
 * 功能：
 * 1. get：只有第一次获取时执行 initializer 进行初始化。
 * 2. set：如果值发生变化，同步更新 updater。
 */
class LazyCacheSync<T>(
    private val loader: () -> T,     // 懒加载时的初始化逻辑
    private val saver: (T) -> Unit      // 值更新时的同步逻辑
) : ReadWriteProperty<Any?, T> {

    /**
     * Volatile lets the unlocked check in getValue see values written under the lock.
     */
    @Volatile
    private var _value: T? = null        // 内部缓存值，volatile 保证多线程可见性
    @Volatile
    private var initialized = false       // 标记是否已初始化
    private val lock = Any()              // 同步锁，保证多线程安全

    // get 操作：懒加载初始化
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // 双重检查，减少锁开销
        if (!initialized) {
            synchronized(lock) {
                if (!initialized) {
                    _value = loader() // 调用初始化逻辑
                    // Set after _value, so a reader that sees true also sees the value.
                    initialized = true     // 标记初始化完成
                }
            }
        }
        return _value as T
    }

    // set 操作：值更新时同步
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        synchronized(lock) {
            // Equal values skip updater once initialized; a set before the first get always
            // stores and saves, so initializer no longer runs.
            if (!initialized || _value != value) {
                _value = value
                initialized = true // 设置后也标记为已初始化
                saver(value)     // 同步到底层
            }
        }
    }
}
