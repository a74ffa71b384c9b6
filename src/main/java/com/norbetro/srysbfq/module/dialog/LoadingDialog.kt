package com.norbetro.srysbfq.module.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.norbetro.srysbfq.R

/**
 * A spinner with a message (the "msg" argument) while something loads.
 */
class LoadingDialog : DialogFragment() {
    /** Seconds after which the dialog closes by itself; 0 keeps it until dismissed. */
    var timeout: Int = 0

    /** Whether back closes the dialog. */
    var cancelable: Boolean
        @JvmName("getCancelableOnBack") get() = isCancelable
        @JvmName("setCancelableOnBack") set(value) {
            isCancelable = value
        }

    /** The message line, while the dialog shows. */
    var textView: TextView? = null
        private set

    val message: String?
        get() = arguments?.getString("msg")

    private val timeoutDismiss = Runnable { dismissAllowingStateLoss() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_loading, container, false)
        textView = view.findViewById<TextView>(R.id.loading_text).apply { text = message }
        if (timeout > 0) {
            view.postDelayed(timeoutDismiss, timeout * 1000L)
        }
        return view
    }

    override fun onDestroyView() {
        view?.removeCallbacks(timeoutDismiss)
        textView = null
        super.onDestroyView()
    }
}
