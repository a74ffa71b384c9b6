/*
 * Forwards a click to the adapter's onItemClickListener with the holder binding's root view first
 * and the clicked view second, so a click on a child view still reports its row.
 */
package app.ui.click3

import android.view.View
import com.welsalia.base.arch.list.adapter.BaseAdapter
import com.welsalia.base.arch.list.adapter.BaseViewHolder

class ItemRootClickListener(
    val mAdapter: BaseAdapter,
    val mViewHolder: BaseViewHolder,
    val mData: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val clickListener = mAdapter.onItemClickListener
        if (clickListener != null) {
            clickListener.onItemClick(
                mViewHolder.binding.root,
                v,
                mData,
                mViewHolder.adapterPosition
            )
        }
    }
}
