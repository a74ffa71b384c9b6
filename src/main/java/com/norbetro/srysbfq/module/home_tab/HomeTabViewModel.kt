/*
 * Holds state for the home tab screen. isOpenLog holds the "set_logo_is_open" switch, logoPosition
 * is the selected logo position, and launcherComponents lists nine splash activity components
 * built from the app's package name.
 */
package com.norbetro.srysbfq.module.home_tab

import android.app.Application
import android.content.ComponentName
import androidx.lifecycle.MutableLiveData
import com.welsalia.common.util.AhzyUtils
import com.norbetro.srysbfq.module.base.MYBaseViewModel

class HomeTabViewModel(app: Application) : MYBaseViewModel(app) {
    /**
     * The switch is read once, when the view model is created; later changes show up only if this
     * LiveData is set again.
     */
    val isOpenLog = MutableLiveData<Boolean>(
        AhzyUtils.isSwitchOpen("set_logo_is_open")
    )
    val logoPosition = MutableLiveData(0)

    /**
     * Nine slots are filled with SplashActivity0 to SplashActivity8. requireNoNulls throws
     * IllegalArgumentException if any slot stays null, so a tenth entry needs both a larger array
     * and an assignment.
     */
    val launcherComponents = mutableListOf(
        *arrayOfNulls<ComponentName>(9).let {
            it[0] =  ComponentName(app,"${app.packageName}.module.splash.SplashActivity0")
            it[1] =  ComponentName(app,"${app.packageName}.module.splash.SplashActivity1")
            it[2] =  ComponentName(app,"${app.packageName}.module.splash.SplashActivity2")
            it[3] =  ComponentName(app,"${app.packageName}.module.splash.SplashActivity3")
            it[4] =  ComponentName(app,"${app.packageName}.module.splash.SplashActivity4")
            it[5] =  ComponentName(app,"${app.packageName}.module.splash.SplashActivity5")
            it[6] =  ComponentName(app,"${app.packageName}.module.splash.SplashActivity6")
            it[7] =  ComponentName(app,"${app.packageName}.module.splash.SplashActivity7")
            it[8] =  ComponentName(app,"${app.packageName}.module.splash.SplashActivity8")
            it
        }.requireNoNulls()
    )

}
