package toast

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

object ToastUtils {
    private var made: Toast? = null

    /** Makes a short toast of the text, shown by [show]. */
    @JvmStatic
    fun makeText(context: Context, text: CharSequence) {
        made = Toast.makeText(context, text, Toast.LENGTH_SHORT)
    }

    /** Makes a short toast of the string resource, shown by [show]. */
    @JvmStatic
    fun makeTextFromRes(context: Context, resId: Int) {
        made = Toast.makeText(context, resId, Toast.LENGTH_SHORT)
    }

    /** Shows the toast made last, once. */
    @JvmStatic
    fun show() {
        val toast = made
        made = null
        toast?.show()
    }

    /** Shows a short toast for a page or dialog; nothing shows once it has left its activity. */
    fun showToast(fragment: Fragment, message: String) {
        val context = fragment.context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
