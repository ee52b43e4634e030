/*
 * Keeps at most one object per class in a map keyed by the fully qualified class name. Every
 * method locks the pool object, so calls run one at a time.
 */
package com.telmeno.baselibrary.single

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

/**
 * 单例对象缓存池
 */
object ObjectCachePool {

    private val OBJECT_CACHE: ConcurrentMap<String, Any> = ConcurrentHashMap()

    @Synchronized
    fun cache(obj: Any) {
        // The key comes from the runtime class, so a subclass instance is found only through its
        // own class. Caching a second object of the same class replaces the first.
        OBJECT_CACHE[obj.javaClass.name] = obj
    }

    @Synchronized
    @Throws(InstantiationException::class, IllegalAccessException::class)
    fun cache(clazz: Class<*>) {
        // Builds the object through the class's no-argument constructor and fails with the
        // declared exceptions if it cannot.
        cache(clazz.newInstance())
    }

    @Synchronized
    fun clearAll() {
        OBJECT_CACHE.clear()
    }

    @Synchronized
    fun containsObj(clazz: Class<*>): Boolean {
        return OBJECT_CACHE.containsKey(clazz.name)
    }

    @Synchronized
    fun getObj(clazz: Class<*>): Any? {
        return OBJECT_CACHE[clazz.name]
    }

    @Synchronized
    fun remove(clazz: Class<*>): Any? {
        return OBJECT_CACHE.remove(
            clazz.name
        )
    }

}
