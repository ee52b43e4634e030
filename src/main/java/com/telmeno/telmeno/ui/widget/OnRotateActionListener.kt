/*
 * Click and source-ready callbacks that default to doing nothing.
 */
package com.telmeno.telmeno.ui.widget

interface OnRotateActionListener {
    fun onClick() {}

    fun onSourceReady(){}
}
