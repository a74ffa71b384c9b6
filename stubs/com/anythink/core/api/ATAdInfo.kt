// Stand-in for the TopOn (AnyThink) SDK's description of a loaded ad. No ad ever loads here, so no
// instance is ever made.
package com.anythink.core.api

class ATAdInfo internal constructor(val placementId: String) {
    override fun toString(): String = "ATAdInfo(placementId=$placementId)"
}
