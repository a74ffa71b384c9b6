package toast

import android.widget.Toast
import androidx.fragment.app.Fragment

object ToastUtils {
    /** Shows a short toast for a page or dialog; nothing shows once it has left its activity. */
    fun showToast(fragment: Fragment, message: String) {
        val context = fragment.context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
