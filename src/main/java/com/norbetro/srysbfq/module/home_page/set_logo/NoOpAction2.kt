/*
 * Another parameterless function object with an empty invoke; calling it does nothing.
 */
package com.norbetro.srysbfq.module.home_page.set_logo

/** 空操作回调2 */
object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
