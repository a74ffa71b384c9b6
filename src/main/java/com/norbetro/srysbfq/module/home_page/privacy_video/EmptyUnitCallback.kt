/*
 * A stateless singleton callback with no arguments that does nothing when invoked.
 */
package com.norbetro.srysbfq.module.home_page.privacy_video

object EmptyUnitCallback : Function0<Unit> {
    override fun invoke() {}
}
