/*
 * Data-binding adapters that layouts reach through the attributes visible, selected with
 * hiddenVisibility, imageUrl and imageRes; each adapter sets one property of the view.
 */
package binding

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

/**
 * The binding adapters of the app's layouts.
 */
object BindingAdapters {
    @JvmStatic
    @BindingAdapter("visible")
    fun setVisible(view: View, visible: Boolean?) {
        // Only true shows the view; false and null both give GONE, so the view also gives up its
        // space.
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    /**
     * A selected view shows; an unselected one takes [hiddenVisibility] (INVISIBLE keeps its
     * place).
     */
    @JvmStatic
    @BindingAdapter(value = ["selected", "hiddenVisibility"])
    fun bindSelected(view: View, selected: Boolean, hiddenVisibility: Int) {
        view.visibility = if (selected) View.VISIBLE else hiddenVisibility
    }

    @JvmStatic
    @BindingAdapter("imageUrl")
    fun loadImage(view: ImageView, url: String?) {
        // Glide ties the load to the view's lifecycle; a null url is passed on to Glide unchanged.
        Glide.with(view).load(url).into(view)
    }

    @JvmStatic
    @BindingAdapter("imageRes")
    fun setImageResource(view: ImageView, resId: Int) {
        // resId must name a drawable resource, because the ImageView loads it straight away.
        view.setImageResource(resId)
    }
}
