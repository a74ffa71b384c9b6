// Stand-in for the TopOn (AnyThink) SDK's extra settings for preparing a native ad view (the views
// that take clicks); the callers set none.
package com.anythink.nativead.api

class ATNativePrepareExInfo
