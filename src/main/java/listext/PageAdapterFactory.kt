package listext

import app.ui.click3.ItemRootClickListener
import com.norbetro.srysbfq.BR
import com.norbetro.srysbfq.module.base.MYBaseListFragment
import com.welsalia.base.arch.list.adapter.BaseViewHolder
import com.welsalia.base.arch.list.adapter.CommonAdapter

object PageAdapterFactory {
    /**
     * The adapter of a list page: each item inflates [itemLayoutId] with the item bound as
     * viewModel, and a tap on an item goes to the page's onItemClick.
     */
    fun <T> createPageAdapter(fragment: MYBaseListFragment<*, *, T>, itemLayoutId: Int): CommonAdapter<T> =
        object : CommonAdapter<T>(BR.viewModel, clickListener = fragment) {
            override fun getItemLayoutId() = itemLayoutId

            override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                // The item layouts take the listener as a variable but wire no view to it, so the
                // whole item hears the tap.
                holder.itemView.setOnClickListener(ItemRootClickListener(this, holder, currentList[position]))
            }
        }
}
