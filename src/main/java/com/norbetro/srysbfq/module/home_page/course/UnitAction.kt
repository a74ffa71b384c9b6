/*
 * A shared function object whose invocation does nothing.
 */
package com.norbetro.srysbfq.module.home_page.course

internal object UnitAction : () -> Unit {
    override fun invoke() {

    }
}
