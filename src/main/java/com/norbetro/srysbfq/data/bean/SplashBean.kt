package com.norbetro.srysbfq.data.bean

import androidx.databinding.ObservableBoolean

/**
 * One cell of the splash progress bar; it shows highlighted once selected.
 */
data class SplashBean(val select: ObservableBoolean = ObservableBoolean(false))
