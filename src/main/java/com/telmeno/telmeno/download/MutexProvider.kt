/*
 * Each call returns a new unlocked Mutex, so separate calls never hand back the same lock.
 */
package com.telmeno.telmeno.download

import kotlinx.coroutines.sync.Mutex

/**
 * 提供一个新的Mutex对象，用于在同步代码块中使用。
 *
 * @return 一个新的Mutex对象
 */
internal object MutexProvider : () -> Mutex {
    override fun invoke() = Mutex()
}
