package com.norbetro.srysbfq.module.base

import android.app.Application
import android.content.Context
import com.welsalia.base.arch.BaseViewModel

/**
 * Base of the app's view models.
 */
open class MYBaseViewModel(app: Application) : BaseViewModel(app) {
    /**
     * The fragment that drives this view model, for the ones that show dialogs or start screens.
     */
    var viewModelAction: MYBaseFragment<*, *>? = null
        private set

    fun getAppContext(): Context = getApplication()

    fun setViewModelAction(fragment: MYBaseFragment<*, *>) {
        viewModelAction = fragment
    }
}
