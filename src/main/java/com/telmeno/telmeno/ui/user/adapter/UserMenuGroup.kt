/*
 * Holds one card's menu items, shown in list order.
 */
package com.telmeno.telmeno.ui.user.adapter

data class UserMenuGroup(
    val items: List<UserMenuItem>
)
