/*
 * Creates a new OrderRepository on every call, so no instance is cached or shared.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.ui.order.repository.OrderRepository

private object SpecialCarOtgProductViewModelOrderRepoFactory : () -> OrderRepository {
    override fun invoke(): OrderRepository = OrderRepository()
}
