package com.norbetro.srysbfq.module.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.click3.AdapterItemClickListener
import com.norbetro.srysbfq.R
import com.welsalia.base.arch.LoadType
import com.welsalia.base.arch.list.adapter.CommonAdapter
import com.welsalia.base.arch.list.loadmore.LoadMoreType
import page.DeviceInfo

/**
 * A page showing the items of its view model in a list. Its layout holds a SwipeRefreshLayout
 * (refresh_layout_view) around a RecyclerView (recycler_view), and may hold a FrameLayout
 * (app_page_state_container) in which the loading and empty states show over the list.
 */
abstract class MYBaseListFragment<B : ViewDataBinding, VM : MYBaseListViewModel<T>, T> :
    MYBaseFragment<B, VM>(), AdapterItemClickListener<T> {

    /** The pull-to-refresh around the list, once the view is made. */
    var swipeRefreshLayout: SwipeRefreshLayout? = null
        private set

    private var stateContainer: ViewGroup? = null
    private var stateView: View? = null

    /** The adapter of the list. */
    abstract fun getPageAdapter(): CommonAdapter<T>

    /** How the list fetches more items at its end; [MYBaseListViewModel.load] brings them all at once. */
    open fun getLoadMoreType(): LoadMoreType = LoadMoreType.NONE

    /** Whether the list loads as soon as the page is made; else the page loads it itself. */
    open fun isLoadOnCreate(): Boolean = true

    /** The page's settings: its layout, and the one shown while the list loads. */
    open fun buildConfig(): DeviceInfo.Config = DeviceInfo.Config().apply {
        layoutId = R.layout.base_fragment_list
    }

    /** A tap on an item of the list. */
    override fun onItemClick(itemView: View, view: View, item: T, position: Int) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = binding.root
        val config = buildConfig()
        val recyclerView = root.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = getPageAdapter()
        stateContainer = root.findViewById(R.id.app_page_state_container)
        swipeRefreshLayout = root.findViewById<SwipeRefreshLayout>(R.id.refresh_layout_view)?.apply {
            setOnRefreshListener { viewModel.refresh() }
        }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading && config.loadingLayoutId != 0) showState(config.loadingLayoutId)
        }
        viewModel.listData.observe(viewLifecycleOwner) { list ->
            getPageAdapter().submitList(list)
            swipeRefreshLayout?.isRefreshing = false
            if (list.isEmpty()) showState(R.layout.empty_layout) else showState(0)
        }
        if (isLoadOnCreate()) {
            viewModel.load(LoadType.FETCH)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        swipeRefreshLayout = null
        stateContainer = null
        stateView = null
    }

    /** Shows [layoutId] over the list in the state container, or takes the state away for 0. */
    private fun showState(layoutId: Int) {
        val container = stateContainer ?: return
        stateView?.let { container.removeView(it) }
        stateView = if (layoutId == 0) null else {
            LayoutInflater.from(container.context).inflate(layoutId, container, false).also { container.addView(it) }
        }
    }
}
