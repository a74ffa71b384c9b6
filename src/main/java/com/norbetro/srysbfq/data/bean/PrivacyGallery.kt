package com.norbetro.srysbfq.data.bean

import androidx.databinding.ObservableBoolean
import org.litepal.crud.LitePalSupport

/**
 * A hidden photo (a LitePal row): [imgUrl] is the copy inside the app, [sourcePath] where it was
 * picked from when known (an export puts it back there), [imgName] its file name and [timestamp]
 * when it was imported.
 */
class PrivacyGallery(
    var timestamp: Long? = null,
    var sourcePath: String? = null,
    var imgUrl: String? = null,
    var imgName: String? = null
) : LitePalSupport() {
    /** Whether the list is in select mode, so the tick shows; not stored. */
    @Transient
    val selectStatus = ObservableBoolean(false)

    /** Whether this photo is picked in select mode; not stored. */
    @Transient
    val isSelect = ObservableBoolean(false)
}
