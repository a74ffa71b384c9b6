// Stand-in for the framework's WeChat sign-in module (com.welsalia.wechatloginpay and the WeChat
// SDK behind it), which is not to be had here. Nobody is ever signed in: every attempt answers
// "not signed in".
package com.welsalia.wechatloginpay

import android.app.Activity

object WeChatLogin {
    /**
     * Asks WeChat to sign the user in; [onResult] hears the user's id, or null when not signed
     * in, which is always the answer here.
     */
    fun login(activity: Activity, onResult: (String?) -> Unit) {
        onResult(null)
    }
}
