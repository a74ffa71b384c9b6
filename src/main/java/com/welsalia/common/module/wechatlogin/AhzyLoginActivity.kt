/*
 * Shows one button, passes the tap to WeChatLogin, stores the returned user id in private
 * preferences and finishes with a result code; isLoggedIn later reads that same stored id. The
 * nested observer registers a result launcher when its owner is created and turns the page's
 * result code into a boolean for a one-shot callback. A screen must therefore add the observer to
 * its lifecycle before it calls launch.
 */
package com.welsalia.common.module.wechatlogin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.welsalia.wechatloginpay.WeChatLogin

/**
 * The framework's sign-in page: one WeChat button. It closes with RESULT_OK once signed in, and
 * with RESULT_CANCELED otherwise.
 */
class AhzyLoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val button = Button(this).apply {
            text = "微信登录"
            setOnClickListener { login() }
        }
        setContentView(LinearLayout(this).apply {
            gravity = Gravity.CENTER
            addView(button)
        })
    }

    private fun login() {
        // The callback decides the outcome: a non-null id counts as success and null as failure,
        // and the page closes in both cases.
        WeChatLogin.login(this) { userId ->
            if (userId != null) {
                // apply writes in the background; the id under KEY_USER_ID is what isLoggedIn
                // checks.
                getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_USER_ID, userId).apply()
                setResult(Activity.RESULT_OK)
            } else {
                Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show()
                setResult(Activity.RESULT_CANCELED)
            }
            finish()
        }
    }

    /**
     * Opens the sign-in page from a screen and hears how it ended. Add it to the screen's
     * lifecycle before the screen starts.
     */
    class LoginResultLauncherLifecycleObserver(private val registry: ActivityResultRegistry) :
        DefaultLifecycleObserver {
        /**
         * Null until the owner's onCreate runs; a launch before that fails on the non-null
         * assertion.
         */
        private var launcher: ActivityResultLauncher<Intent>? = null
        private var onResult: ((Boolean) -> Unit)? = null

        override fun onCreate(owner: LifecycleOwner) {
            // Registered together with the owner, so the registry drops this entry when the owner
            // is destroyed.
            launcher = registry.register(KEY_RESULT, owner, ActivityResultContracts.StartActivityForResult()) {
                onResult?.invoke(it.resultCode == Activity.RESULT_OK)
                // Cleared after one delivery; a second launch before the result arrives replaces
                // the waiting callback.
                onResult = null
            }
        }

        /** Opens the sign-in page; [onResult] hears whether the user is now signed in. */
        fun launch(context: Context, onResult: (Boolean) -> Unit) {
            this.onResult = onResult
            launcher!!.launch(Intent(context, AhzyLoginActivity::class.java))
        }
    }

    companion object {
        private const val PREFS = "ahzy_login"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_RESULT = "ahzy_login_result"

        /** Whether a user is signed in. */
        fun isLoggedIn(context: Context): Boolean =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_USER_ID, null) != null
    }
}
