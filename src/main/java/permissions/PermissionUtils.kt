/*
 * An empty list counts as granted, because all is true when there is nothing to check; checking
 * stops at the first denial.
 */
package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Checks runtime permissions.
 */
object PermissionUtils {
    /** True when every one of [permissions] is granted. */
    fun hasPermissions(context: Context, permissions: List<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
}
