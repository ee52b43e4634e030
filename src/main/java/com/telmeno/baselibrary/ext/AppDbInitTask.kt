/*
 * Declares a task limited to the main process, at level 0, under the name "room".
 */
package com.telmeno.baselibrary.ext

import android.app.Application

class AppDbInitTask :  SyncInitTask(){
    override fun onlyMainProcess(): Boolean {
        return true
    }

    override fun level(): Int {
        return 0
    }

    override fun init(application: Application) {

    }

    override fun asyncTaskName(): String {
        return "room"
    }

}
