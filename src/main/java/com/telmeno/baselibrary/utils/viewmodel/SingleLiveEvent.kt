/*
 * Wraps MutableLiveData so each value set is delivered at most once. setValue raises a pending
 * flag, and the observer wrapper registered by observe delivers only if it can clear that flag, so
 * a consumed value is not replayed when an observer subscribes again.
 */
package com.telmeno.baselibrary.utils.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.telmeno.baselibrary.log.LogUtil
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 事件类
 * 只允许对应的观察者观察到数据变化
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val mPending: AtomicBoolean = AtomicBoolean(false)

    /**
     * Called when value changed, notifies only one active observer.
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            LogUtil.w("Multiple observers registered but only one will be notified of changes.", tag = "SingleLiveEvent")
        }
        super.observe(owner) { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    /**
     * Triggers the event with a null value.
     */
    @MainThread
    fun call() {
        value = null
    }
}
