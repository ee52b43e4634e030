package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.ui.mycar.viewmodel.AddCarViewModel

/**
 * 懒加载构造器：由 [SpecialCarTestViewModel.mAddCarViewModel] 在首次访问时调用。
 */
private val AddCarViewModelFactory: () -> AddCarViewModel = {
    AddCarViewModel()
}
