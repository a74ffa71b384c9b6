/*
 * Keeps one pending Toast that the makeText overloads replace and show() displays, so a toast is
 * built in one call and shown in another. showToast builds and shows at once without touching it.
 * All callers share pending, so one caller's makeText between another's makeText and show()
 * replaces that toast.
 */
package toast

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

object ToastUtils {
    private var pending: Toast? = null

    /** Readies a short toast of the text for show(). */
    @JvmStatic
    fun makeText(context: Context, text: CharSequence) {
        pending = Toast.makeText(context, text, Toast.LENGTH_SHORT)
    }

    /** Readies a short toast of the string resource for show(). */
    @JvmStatic
    fun makeTextFromRes(context: Context, resId: Int) {
        pending = Toast.makeText(context, resId, Toast.LENGTH_SHORT)
    }

    /** Shows a short toast for a page or dialog; nothing shows once it has left its activity. */
    fun showToast(fragment: Fragment, message: String) {
        val context = fragment.context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Readies a toast of the text for show(). */
    @JvmStatic
    fun makeText(context: Context, duration: Int, text: CharSequence) {
        pending = Toast.makeText(context, text, duration)
    }

    /** Shows the toast makeText readied, once. */
    @JvmStatic
    fun show() {
        pending?.show()
        // Clearing it makes a second show() do nothing until makeText runs again.
        pending = null
    }
}
