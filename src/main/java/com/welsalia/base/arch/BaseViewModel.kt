package com.welsalia.base.arch

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Base of every screen's view model; it only carries the application.
 */
open class BaseViewModel(app: Application) : AndroidViewModel(app)
