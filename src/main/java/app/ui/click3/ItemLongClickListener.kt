/*
 * Forwards a long click to the adapter's onItemLongClickListener, passing the pressed view as both
 * arguments, and does nothing when none is set.
 */
package app.ui.click3

import android.view.View
import com.welsalia.base.arch.list.adapter.BaseAdapter
import com.welsalia.base.arch.list.adapter.BaseViewHolder

class ItemLongClickListener(
    val mAdapter: BaseAdapter,
    val mViewHolder: BaseViewHolder,
    val mData: Any?
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val longClickListener = mAdapter.onItemLongClickListener
        if (longClickListener != null) {
            mViewHolder.adapterPosition
            longClickListener.onItemLongClick(v, v)
        }
        // Returning false reports the long click as not consumed.
        return false
    }
}
