package com.norbetro.srysbfq.db.entity

import org.litepal.crud.LitePalSupport

/**
 * A video saved from the watermark tab (a LitePal row). Status 0 is not downloaded yet, 1 is saved
 * at [path]; [url] is the video's address and [date] reads "yyyy-MM-dd HH:mm:ss".
 */
class WMFileEntity(
    var title: String? = null,
    var user: String? = null,
    var url: String? = null,
    var cover: String? = null,
    var date: String? = null,
    var status: Int = 0,
    var type: Int = 1001
) : LitePalSupport() {
    /** The server's video object as JSON. */
    var videoJson: String? = null

    /** Where the file was saved, once status is 1. */
    var path: String? = null
}
