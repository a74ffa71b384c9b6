// Stands in for PictureSelector's PictureSelectionModel (com.luck.picture.lib.basic): it asks the
// system's pick screen (ACTION_GET_CONTENT, several items allowed) and hands back what was picked.
package com.luck.picture.lib.basic

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import callback.ResultCallback
import com.luck.picture.lib.entity.LocalMedia
import java.util.concurrent.atomic.AtomicInteger

/**
 * A picker set up for one MIME type; [forResult] opens it.
 */
class PictureSelectionModel internal constructor(
    private val activity: ComponentActivity,
    private val mimeType: String
) {
    /**
     * Opens the system's pick screen. [callback] gets the picked items (each availablePath a
     * content:// Uri), or onCancel when the user backs out or picks nothing.
     */
    fun forResult(callback: ResultCallback<LocalMedia>) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType(mimeType)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register(
            "picture_selector_" + nextKey.incrementAndGet(),
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            val uris = if (result.resultCode == Activity.RESULT_OK) pickedUris(result.data) else emptyList()
            if (uris.isEmpty()) {
                callback.onCancel()
            } else {
                // Each item holds only the Uri string as availablePath; the library's LocalMedia
                // also carries the file path, MIME type, size and dimensions.
                callback.onResult(ArrayList(uris.map { LocalMedia(it.toString()) }))
            }
        }
        launcher.launch(intent)
    }

    /** The Uris in a pick result: several in its clip data, or one as its data. */
    private fun pickedUris(data: Intent?): List<Uri> {
        data ?: return emptyList()
        val clip = data.clipData
        if (clip != null && clip.itemCount > 0) {
            return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
        }
        return listOfNotNull(data.data)
    }

    private companion object {
        val nextKey = AtomicInteger()
    }
}
