/*
 * A generic callback; both the item's root view and the clicked child are passed, so one listener
 * can tell which child was hit.
 */
package app.ui.click3

import android.view.View

/**
 * Hears a click on a list item: the item's root, the view clicked, the item and its position.
 */
interface AdapterItemClickListener<T> {
    fun onItemClick(itemView: View, view: View, item: T, position: Int)
}
