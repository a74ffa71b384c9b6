// Stands in for PictureSelector's entry point (com.luck.picture.lib.basic.PictureSelector): picking
// goes through the system's own pick screen instead of the library's gallery.
package com.luck.picture.lib.basic

import androidx.activity.ComponentActivity

/**
 * Opens a picker for [activity].
 */
class PictureSelector private constructor(private val activity: ComponentActivity) {

    /** A picker for the media whose MIME type matches [mimeType] (a type such as video/mp4, or a wildcard). */
    fun openGallery(mimeType: String): PictureSelectionModel = PictureSelectionModel(activity, mimeType)

    companion object {
        // Takes only a ComponentActivity; the library also accepts a Fragment or a Context.
        @JvmStatic
        fun create(activity: ComponentActivity): PictureSelector = PictureSelector(activity)
    }
}
