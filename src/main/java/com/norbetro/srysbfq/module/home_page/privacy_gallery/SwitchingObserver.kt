package com.norbetro.srysbfq.module.home_page.privacy_gallery

import androidx.lifecycle.Observer

// Shared observer for two hosts; every kind forwards the value to the callback unchanged.
class SwitchingObserver(
	val kind: Int,
	val callback: (Any?) -> Any?
) : Observer<Any?> {
	override fun onChanged(value: Any?) {
		// Any kind other than 0 takes the else branch, so no kind is rejected.
		when (kind) {
			0 -> {
				callback(value)
			}
			else -> {
				callback(value)
			}
		}
	}
}
