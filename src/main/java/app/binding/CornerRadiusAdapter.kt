/*
 * Data-binding adapters that map layout attributes onto any View: "gone" switches between GONE and
 * VISIBLE, "radius" clips the view to a rounded rectangle, and "android:onClick" with an optional
 * "interval" wraps the listener in a ThrottledClickListener.
 */
package app.binding

import android.content.res.Resources
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.databinding.BindingAdapter
import kotlin.jvm.JvmStatic
import view.click.ThrottledClickListener

object CornerRadiusAdapter {

    @JvmStatic
    @BindingAdapter(value = ["gone"], requireAll = false)
    fun setGone(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("radius")
    fun setRadius(view: View, radius: Float) {
        // The outline reads the view's width and height each time it is requested, so it follows
        // resizes. Radius is scaled by the system density plus 0.5f, e.g. 8 at density 2.0 gives
        // 16.5 px.
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(
                    0,
                    0,
                    v.width,
                    v.height,
                    radius * Resources.getSystem().displayMetrics.density + 0.5f
                )
            }
        }
        // Without this the outline only shapes shadows and the content is not clipped.
        view.clipToOutline = true
    }

    @JvmStatic
    @BindingAdapter(value = ["android:onClick", "interval"], requireAll = false)
    fun setOnClickWithInterval(
        view: View,
        clickListener: View.OnClickListener?,
        interval: Int?
    ) {
        // A null listener clears click handling, and a missing interval uses the listener's own
        // default.
        view.setOnClickListener(
            if (clickListener == null) null
            else if (interval == null) ThrottledClickListener(clickListener)
            else ThrottledClickListener(clickListener, interval.toLong())
        )
    }
}
