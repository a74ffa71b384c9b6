package com.norbetro.srysbfq.module.external_dialog

import android.app.Application
import android.os.Bundle
import com.norbetro.srysbfq.module.base.MYBaseViewModel

class ExternalDialogViewModel(application: Application, bundle: Bundle?) : MYBaseViewModel(application) {
    /**
     * Null when bundle is null or holds no "hint_text" entry.
     */
    val hintText = bundle?.getString("hint_text")
}
