/*
 * Supplies a factory lambda that creates a new OrderRepository on each call.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.ui.order.repository.OrderRepository

private val OrderRepoFactoryImpl: () -> OrderRepository = { OrderRepository() }
