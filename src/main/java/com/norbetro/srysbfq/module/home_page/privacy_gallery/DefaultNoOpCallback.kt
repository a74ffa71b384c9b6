/*
 * A singleton function object that does nothing when invoked.
 */
package com.norbetro.srysbfq.module.home_page.privacy_gallery

object DefaultNoOpCallback : () -> Unit {
    override fun invoke() {}
}
