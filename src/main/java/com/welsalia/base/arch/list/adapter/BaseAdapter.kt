/*
 * Holds the listeners as plain nullable properties, and each one stays null until a caller or
 * subclass sets it.
 */
package com.welsalia.base.arch.list.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.click3.AdapterItemClickListener

/**
 * The listeners every list adapter of the framework carries.
 */
abstract class BaseAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * A click on the adapter as a whole, such as its footer.
     */
    interface ClickCallback {
        fun onClick()
    }

    /**
     * A long press on an item: the item's root and the view pressed.
     */
    interface OnItemLongClickListener {
        fun onItemLongClick(itemView: View, view: View)
    }

    /**
     * It is typed Any? so one listener type fits every item type; CommonAdapter casts its typed
     * listener into it.
     */
    var onItemClickListener: AdapterItemClickListener<Any?>? = null

    var onItemLongClickListener: OnItemLongClickListener? = null

    var clickCallback: ClickCallback? = null
}
