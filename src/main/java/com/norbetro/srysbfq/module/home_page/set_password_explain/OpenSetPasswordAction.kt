/*
 * Callback that opens the password-setting screen with its stored type and the view model's entry
 * source, run after the direct-unlock reward ad.
 */
package com.norbetro.srysbfq.module.home_page.set_password_explain

import com.norbetro.srysbfq.module.home_page.set_password_explain.set_password.SetPasswordFragment

class OpenSetPasswordAction(
    private val fragment: SetPasswordExplainFragment,
    private val type: Int,
) : () -> Unit {

    override fun invoke() {
        SetPasswordFragment.SetPasswordLauncher.launch(type, fragment.viewModel.wherePassword, fragment)
    }
}
