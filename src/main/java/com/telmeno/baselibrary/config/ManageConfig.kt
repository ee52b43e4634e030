/*
 * Holds the one process-wide ConfigClient, starting with DefaultConfigClient, which callers may
 * replace through setConfigClient. ConfigFactory only builds an instance from a class and does not
 * install it.
 */
package com.telmeno.baselibrary.config

import java.lang.reflect.InvocationTargetException

object ManageConfig {
    /**
     * 默认配置客户端实例
     */
    var configClient: ConfigClient = DefaultConfigClient()
        /**
         * Renaming the JVM getter keeps it from clashing with the explicit getConfigClient()
         * below, which would otherwise compile to the same signature.
         */
        @JvmName("configClient") get
        private set

    fun getConfigClient(): ConfigClient {
        return configClient
    }

    fun setConfigClient(mConfigClient: ConfigClient) {
        configClient = mConfigClient
    }

    /**
     * 配置工厂，支持通过类创建配置客户端实例
     */
    object ConfigFactory {
        /**
         * 创建配置客户端实例
         *
         * @param clazz 配置客户端的类
         * @return 配置客户端实例
         */
        fun createConfigClient(clazz: Class<out ConfigClient>): ConfigClient {
            try {
                val constructor = clazz.getDeclaredConstructor()
                // Allows classes whose no-argument constructor is private.
                constructor.isAccessible = true
                return constructor.newInstance()
            } catch (e: NoSuchMethodException) {
                // Each reflection failure is rethrown unchecked, with the class name and the
                // original cause attached.
                throw RuntimeException("No default constructor found for ${clazz.name}", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Failed to create instance of ${clazz.name}", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Failed to create instance of ${clazz.name}", e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException("Failed to create instance of ${clazz.name}", e)
            }
        }
    }
}
