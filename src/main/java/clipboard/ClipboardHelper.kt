/*
 * Reads the clipboard's first item as text and pulls the first web link out of shared text.
 */
package clipboard

import android.content.ClipboardManager
import android.content.Context

/**
 * Reads share text from the clipboard and finds the link in it.
 */
object ClipboardHelper {
    /**
     * Matches http or https, then runs until whitespace, a quote, an angle bracket, or a CJK
     * punctuation mark, ideograph or full-width character, so the link ends where the surrounding
     * Chinese text begins.
     */
    private val URL = Regex("""https?://[^\s\u3000-\u303F\u4E00-\u9FFF\uFF00-\uFFEF"'<>]+""")

    /** The clipboard's first text, or null when it holds none. */
    fun getClipboardText(context: Context): String? {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = manager.primaryClip ?: return null
        if (clip.itemCount == 0) return null
        // coerceToText also turns non-text items, such as URIs, into text.
        return clip.getItemAt(0).coerceToText(context)?.toString()
    }

    /**
     * Text made only of spaces counts as empty.
     */
    fun isNotEmpty(text: String?): Boolean = !text.isNullOrBlank()

    /** The first http(s) link in share text such as "看看这个 https://... 复制打开", or "". */
    fun getVideoUrl(text: String?): String = text?.let { URL.find(it)?.value }.orEmpty()
}
