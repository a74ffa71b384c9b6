/*
 * Works out which requested permissions are not yet held and, for those alone, registers a one-off
 * launcher on the activity's result registry. It then launches that launcher and routes the answer
 * to the granted or the denied callback.
 */
package com.welsalia.permission

import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicInteger

/**
 * Asks for runtime permissions on behalf of a page.
 */
object PermissionHelper {
    /**
     * Gives every registration its own key, such as permission_helper_0 and then
     * permission_helper_1, so two requests in flight do not share a registry entry.
     */
    private val nextKey = AtomicInteger()

    /**
     * Runs [onGranted] at once when every permission in [permissions] is held. Otherwise shows
     * [rationale] and asks; when all are granted [onGranted] runs, else [deniedMsg] shows and
     * [onDenied] runs.
     */
    fun request(
        fragment: Fragment,
        permissions: List<String>,
        rationale: String,
        deniedMsg: String,
        onDenied: () -> Unit,
        onGranted: () -> Unit
    ) {
        val activity = fragment.requireActivity()
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        // An empty permission list, or one that is fully held, grants at once with no prompt.
        if (missing.isEmpty()) {
            onGranted()
            return
        }
        Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show()
        // Registered on the activity's registry, so the request may start at any time; the entry
        // is dropped once the answer is in.
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permission_helper_" + nextKey.getAndIncrement(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            // Only the missing permissions are checked; a permission absent from the result map
            // counts as denied.
            if (missing.all { result[it] == true }) {
                onGranted()
            } else {
                Toast.makeText(activity, deniedMsg, Toast.LENGTH_SHORT).show()
                onDenied()
            }
        }
        // launcher is assigned before this call, and the callback can only fire after launch, so
        // the callback can always unregister it.
        launcher.launch(missing.toTypedArray())
    }
}
