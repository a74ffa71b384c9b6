/*
 * Flattens a parse result for an Intent. writeToParcel writes code and msg, then Content's url and
 * title, a flag, and the Video's url and cover only when there is a Video. The private constructor
 * reads these back in exactly that order. Content and Video are not Parcelable themselves.
 */
package com.norbetro.srysbfq.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * What the app's server answers for a share link: code 0 with the video in [content], or another
 * code with the reason in [msg]. It travels to the preview page as "intent_analysis_video_bean".
 */
class AnalysisDataResult(
    var code: Int = 0,
    var msg: String? = null,
    var content: Content = Content()
) : Parcelable {

    /**
     * The parsed video: its address, its title, and the video object the server found.
     */
    class Content(
        var url: String = "",
        var title: String = "",
        var video: Video? = null
    )

    /**
     * The video as the server describes it; kept as JSON on the saved file's row.
     */
    class Video(
        var url: String? = null,
        var cover: String? = null
    )

    /**
     * A null url or title comes back as an empty string. The flag int decides whether a Video
     * follows, and only 1 means one does.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        Content(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            if (parcel.readInt() == 1) Video(parcel.readString(), parcel.readString()) else null
        )
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(msg)
        dest.writeString(content.url)
        dest.writeString(content.title)
        val video = content.video
        /**
         * The flag lets a missing video come back as null, rather than as a Video whose fields are
         * all null.
         */
        dest.writeInt(if (video != null) 1 else 0)
        if (video != null) {
            dest.writeString(video.url)
            dest.writeString(video.cover)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The companion object is named CREATOR so that the platform finds it as the static CREATOR
     * field.
     */
    companion object CREATOR : Parcelable.Creator<AnalysisDataResult> {
        override fun createFromParcel(parcel: Parcel): AnalysisDataResult = AnalysisDataResult(parcel)

        override fun newArray(size: Int): Array<AnalysisDataResult?> = arrayOfNulls(size)
    }
}
