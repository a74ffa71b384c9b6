/*
 * Shows VipViewModel's fixed plan list in a RecyclerView, sends a tap on a plan to select and the
 * buy button to pay. The payment outcome comes back through the view model's paid LiveData, which
 * is handed to the base class's observePaid.
 */
package com.norbetro.srysbfq.module.mine.vip

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.click3.AdapterItemClickListener
import com.norbetro.srysbfq.BR
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.data.bean.VipGoods
import com.norbetro.srysbfq.databinding.FragmentVipBinding
import com.welsalia.base.arch.list.adapter.CommonAdapter
import com.welsalia.common.module.mine.vip.AhzyVipFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The VIP page: the perks, the plans on sale and the buy button. It closes as paid once the
 * payment goes through, and shows the answer otherwise.
 */
class VipFragment : AhzyVipFragment<FragmentVipBinding, VipViewModel>(), AdapterItemClickListener<VipGoods> {
    private val mViewModel: VipViewModel by viewModel()

    /**
     * Each VipGoods is bound to item_good through the BR.item variable, and taps reach this
     * fragment's onItemClick.
     */
    private val goodsAdapter by lazy {
        object : CommonAdapter<VipGoods>(bindingVariable = BR.item, clickListener = this@VipFragment) {
            override fun getItemLayoutId(): Int = R.layout.item_good
        }
    }

    override fun getViewModel(): VipViewModel = mViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = mViewModel
        binding.page = this
        binding.lifecycleOwner = viewLifecycleOwner
        binding.goodsList.layoutManager = LinearLayoutManager(requireContext())
        binding.goodsList.adapter = goodsAdapter
        // Submitted once; choosing a plan flips the items' selected flags in place instead of
        // sending a new list.
        goodsAdapter.submitList(mViewModel.goodsList)
        observePaid(mViewModel.paid)
    }

    override fun onItemClick(itemView: View, view: View, item: VipGoods, position: Int) {
        // Tapping the plan already chosen keeps it chosen, since select clears the old flag before
        // it sets the new one.
        mViewModel.select(item)
    }

    /** Pays for the chosen plan. */
    fun pay() {
        // The activity goes on to the payment plugin; the answer arrives later in payResultText or
        // paid.
        mViewModel.pay(requireActivity())
    }
}
