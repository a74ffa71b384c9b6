/*
 * Hosts the calculator screen. The keyboard adapter turns each KEYS label into a one-entry map,
 * each tap feeds that label to CalculatorViewModel.input, and the fragment only watches unlocked.
 * When unlocked turns true, the home tabs start and this activity finishes.
 */
package com.norbetro.srysbfq.module.splash.calculator

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.data.adapter.NumberKeyboardAdapter
import com.norbetro.srysbfq.databinding.FragmentCalculatorBinding
import com.norbetro.srysbfq.module.base.MYBaseFragment
import com.norbetro.srysbfq.module.home_tab.HomeTabActivity
import com.welsalia.base.util.ActivityRouter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The calculator the app poses as. Each key of the keyboard types its label; the stored password
 * followed by "=" opens the home tabs.
 */
class CalculatorFragment : MYBaseFragment<FragmentCalculatorBinding, CalculatorViewModel>() {

    private val mViewModel: CalculatorViewModel by viewModel()

    private val keyboardAdapter = NumberKeyboardAdapter()

    override fun getViewModel() = mViewModel

    override fun showsTopBar() = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.page = this
        binding.viewModel = mViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // Each key becomes a map with the single entry "key", which the click handler reads back,
        // so getValue cannot miss.
        keyboardAdapter.setList(KEYS.map { mapOf("key" to it) })
        keyboardAdapter.setOnItemClickListener { _, _, position ->
            mViewModel.input(keyboardAdapter.getItem(position).getValue("key"))
        }
        binding.root.findViewById<RecyclerView>(R.id.rcy_keyboard).adapter = keyboardAdapter
        mViewModel.unlocked.observe(viewLifecycleOwner) { unlocked ->
            if (unlocked) {
                ActivityRouter(this).startActivity(HomeTabActivity::class.java)
                // Finishing the host activity means Back from the home tabs does not return to the
                // calculator.
                requireActivity().finish()
            }
        }
    }

    /**
     * The labels must match what CalculatorViewModel.input tests for: "C", the four operator signs
     * and "=". Any other label is typed into the entry as text.
     */
    companion object {
        /** The keys, four to a row. */
        val KEYS = listOf(
            "C", "÷", "×", "-",
            "7", "8", "9", "+",
            "4", "5", "6", ".",
            "1", "2", "3", "0",
            "="
        )
    }
}
