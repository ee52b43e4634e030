/*
 * Keeps one Application and a debug flag for the whole process; call init first, because reading
 * the application before that throws on the unset lateinit field.
 */
package com.telmeno.baselibrary.helper

import android.app.Application

object MyAppHelper {

    private lateinit var app: Application
    var isDebug: Boolean = false
        @JvmName("isDebugFlag") get
        private set

    val application: Application
        /**
         * This JVM name keeps the getter from clashing with getApplication() below.
         */
        @JvmName("application") get() = app
    fun init(application: Application, isDebug: Boolean) {
        this.app = application
        this.isDebug = isDebug
    }

    fun getApplication(): Application {
        return app
    }

    fun isDebug(): Boolean {
        return isDebug
    }

    fun setDebug(debug: Boolean) {
        isDebug = debug
    }

    fun updateApplication(application: Application) {
        this.app = application
    }

}
