/*
 * Sets a touch listener that dims the view to 0.6 alpha on press and restores it to 1 on release
 * or cancel. The listener returns false, so the view still handles the touch and its clicks
 * itself. It replaces any touch listener set on the view before.
 */
package com.norbetro.srysbfq.data.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * The press effect of the app's buttons: a pressed button dims until it is let go.
 */
object Effect {
    private const val PRESSED_ALPHA = 0.6f

    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun applyTo(view: View) {
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.alpha = PRESSED_ALPHA
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            false
        }
    }
}
