/*
 * Immutable description of one bubble menu row and its click action.
 */
package com.telmeno.telmeno.ui.popup

data class BubbleItemBean(
    val icon:Int,
    val itemName:String,
    val onItem:(BubbleItemBean)->Unit,
    val id:String? = null
)
