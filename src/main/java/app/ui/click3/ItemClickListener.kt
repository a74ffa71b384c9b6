/*
 * Forwards an item click to the adapter's onItemClickListener, passing the clicked view twice, the
 * bound data and the holder's current position. It does nothing when no listener is set.
 */
package app.ui.click3

import android.view.View
import com.welsalia.base.arch.list.adapter.BaseAdapter
import com.welsalia.base.arch.list.adapter.BaseViewHolder

class ItemClickListener(
    val mAdapter: BaseAdapter,
    val mViewHolder: BaseViewHolder,
    val mData: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val clickListener = mAdapter.onItemClickListener
        if (clickListener != null) {
            clickListener.onItemClick(
                v,
                v,
                mData,
                mViewHolder.adapterPosition
            )
        }
    }
}
