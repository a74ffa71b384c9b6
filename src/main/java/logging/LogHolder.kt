package logging

import android.util.Log

/**
 * The app's logger.
 */
object LogHolder {
    val logger = Logger("srysbfq")

    class Logger(private val tag: String) {
        fun d(message: Any?) {
            Log.d(tag, message.toString())
        }

        fun log(message: Any?) {
            Log.i(tag, message.toString())
        }

        fun error(error: Any?) {
            if (error is Throwable) Log.e(tag, error.message, error) else Log.e(tag, error.toString())
        }
    }
}
