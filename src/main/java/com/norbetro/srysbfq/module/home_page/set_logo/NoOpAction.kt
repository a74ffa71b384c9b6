/*
 * Parameterless function object; its invoke body is empty, so calls do nothing.
 */
package com.norbetro.srysbfq.module.home_page.set_logo

/** 空操作回调 */
object NoOpAction : () -> Unit {
    override fun invoke() {}
}
