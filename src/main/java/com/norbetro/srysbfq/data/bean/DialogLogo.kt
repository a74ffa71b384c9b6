/*
 * selectStatus starts false; changing it redraws any view bound to it.
 */
package com.norbetro.srysbfq.data.bean

import androidx.databinding.ObservableBoolean

/**
 * One launcher icon in the picker: its drawable, and whether it is the one marked selected.
 */
class DialogLogo(val imgRs: Int) {
    val selectStatus = ObservableBoolean(false)
}
