package com.telmeno.telmeno.ui.store

/**
 * 商城商品的显示状态。
 */
enum class StoreItemState { INSTALLED, PURCHASED, FREE, PRICE }
