/*
 * Reading context before it is set throws UninitializedPropertyAccessException; @JvmStatic gives
 * Java a static getter.
 */
package com.rainy.utils

import android.content.Context

/**
 * Holds the application context, set once by the application before anything else runs.
 */
object AppContextHolder {
    @JvmStatic
    lateinit var context: Context
}
