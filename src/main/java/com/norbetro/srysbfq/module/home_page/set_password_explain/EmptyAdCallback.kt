/*
 * A no-op callback for ad calls that need no follow-up work.
 */
package com.norbetro.srysbfq.module.home_page.set_password_explain

val emptyAdCallback: () -> Unit = {}
