// Stand-in for the base player view of TinyHung's video player (com.video.player.lib, served only
// by JitPack), which the app names player.VideoPlayerController: a title bar over Android's
// VideoView, with the address and title to play. Only the members the app calls.
package player

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView

abstract class VideoPlayerController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    protected val videoView = VideoView(context)

    /** The bar over the video that shows the title. */
    val titleBar: TitleBar? = TitleBar(context)

    /** The address to play. */
    var url: String? = null

    var title: String? = null

    init {
        setBackgroundColor(Color.BLACK)
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
    }

    /** One line of white text. */
    class TitleBar(context: Context) : TextView(context) {
        init {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            maxLines = 2
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }

        fun setTitle(title: String?) {
            text = title
        }
    }
}
