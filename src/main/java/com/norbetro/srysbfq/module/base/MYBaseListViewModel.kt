package com.norbetro.srysbfq.module.base

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welsalia.base.arch.LoadType

/**
 * View model of a list page: [loadData] supplies the items, which land in [items] and are
 * published through [listData] for the page's adapter.
 */
abstract class MYBaseListViewModel<T>(app: Application) : MYBaseViewModel(app) {
    /** The items shown now. */
    val items: MutableList<T> = mutableListOf()

    private val _listData = MutableLiveData<List<T>>()

    /** A fresh copy of [items] after each load. */
    val listData: LiveData<List<T>> get() = _listData

    /** Whether a load is running. */
    val loading = MutableLiveData(false)

    /** Pages loaded so far. */
    var currentPage = 0

    /** Items loaded so far. */
    var loadedCount = 0

    /** Index of the first item of the next page. */
    var startIndex = 0

    /** The items of the list; null when there are none to show. */
    abstract fun loadData(): List<T>?

    /** Loads the list again from its first item. */
    fun load(type: LoadType) {
        loading.value = true
        val result = loadData().orEmpty()
        items.clear()
        items.addAll(result)
        currentPage = 1
        loadedCount = items.size
        startIndex = items.size
        _listData.value = items.toList()
        loading.value = false
    }

    fun refresh() = load(LoadType.REFRESH)

    /** Leaves select mode; pages that select items clear them here. */
    open fun resetSelection() {
    }
}
