/*
 * Stores the application context and the server base URL that the rainy code reads; init must run
 * before baseUrl is read.
 */
package com.rainy.base

import android.app.Application
import com.rainy.utils.AppContextHolder

/**
 * Sets up the rainy libraries: the application context and the base URL of the app's server.
 */
object RainyBase {
    /**
     * Reading it before init throws UninitializedPropertyAccessException, and only init can set
     * it.
     */
    lateinit var baseUrl: String
        private set

    fun init(app: Application, baseUrl: String) {
        AppContextHolder.context = app
        this.baseUrl = baseUrl
    }
}
