/*
 * Forwards a long click to the adapter's onItemLongClickListener with the binding's root view
 * first and the pressed view second. It skips the call without a listener and always returns
 * false, leaving the event unconsumed.
 */
package app.ui.click3

import android.view.View
import com.welsalia.base.arch.list.adapter.BaseAdapter
import com.welsalia.base.arch.list.adapter.BaseViewHolder

class ItemRootLongClickListener(
    val mAdapter: BaseAdapter,
    val mViewHolder: BaseViewHolder,
    val mData: Any?
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val longClickListener = mAdapter.onItemLongClickListener
        if (longClickListener != null) {
            val root = mViewHolder.binding.root
            mViewHolder.adapterPosition
            longClickListener.onItemLongClick(root, v)
        }
        return false
    }
}
