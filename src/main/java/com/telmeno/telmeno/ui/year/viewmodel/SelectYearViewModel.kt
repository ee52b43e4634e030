/*
 * Builds the list of year strings from the current calendar year down to 1990, newest first, and
 * publishes it through read-only LiveData.
 */
package com.telmeno.telmeno.ui.year.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.telmeno.baselibrary.base.activity.BaseViewModel

import java.util.ArrayList
import java.util.Calendar

class  SelectYearViewModel : BaseViewModel() {
    private val _yearList = MutableLiveData<List<String>>()
    val yearList: LiveData<List<String>> = _yearList
    fun getYearData() {
        val list: MutableList<String> = ArrayList()
        val currentDate = Calendar.getInstance()
        var baseYear = currentDate[Calendar.YEAR]
        // The loop stops before 1989, so the last entry is "1990". With a current year of N, the
        // list holds N − 1989 entries.
        while (baseYear > 1989) {
            list.add(baseYear.toString())
            baseYear--
        }
        // Setting value directly means getYearData must be called on the main thread.
        _yearList.value = list
    }
}
