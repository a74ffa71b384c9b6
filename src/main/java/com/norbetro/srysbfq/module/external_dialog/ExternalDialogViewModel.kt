package com.norbetro.srysbfq.module.external_dialog

import android.app.Application
import android.os.Bundle
import com.norbetro.srysbfq.module.base.MYBaseViewModel

class ExternalDialogViewModel(app: Application, params: Bundle?) : MYBaseViewModel(app) {
    /**
     * Null when params is null or holds no "hint_text" entry.
     */
    val hintText = params?.getString("hint_text")
}
