package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.ui.specialcar.repository.SpecialCarRepository

/**
 * 懒加载构造 [SpecialCarRepository]：由 [SpecialCarTestViewModel.mSpecialCarRepository] 在首次访问时调用。
 */
private val SpecialCarRepositoryFactory: () -> SpecialCarRepository = {
    SpecialCarRepository()
}
