package listext

import com.norbetro.srysbfq.BR
import com.norbetro.srysbfq.module.base.MYBaseListFragment
import com.welsalia.base.arch.list.adapter.CommonAdapter

object PageAdapterFactory {
    /**
     * The adapter of a list page: each item inflates [itemLayoutId] with the item bound as
     * viewModel, and a tap on an item goes to the page's onItemClick.
     */
    fun <T> createPageAdapter(fragment: MYBaseListFragment<*, *, T>, itemLayoutId: Int): CommonAdapter<T> =
        object : CommonAdapter<T>(BR.viewModel, clickListener = fragment) {
            override fun getItemLayoutId() = itemLayoutId
        }
}
