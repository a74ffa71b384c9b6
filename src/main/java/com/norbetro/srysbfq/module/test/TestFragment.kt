/*
 * Shows TestViewModel's info text under the title "测试", passing this fragment's arguments to the
 * view model through Koin.
 */
package com.norbetro.srysbfq.module.test

import android.os.Bundle
import com.norbetro.srysbfq.databinding.FragmentTestBinding
import com.norbetro.srysbfq.module.base.MYBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The developer's test screen, opened from the mine tab in a debuggable build: it shows the app's
 * standing and the arguments it was opened with.
 */
class TestFragment : MYBaseFragment<FragmentTestBinding, TestViewModel>() {
    /**
     * Without arguments, a new empty Bundle is passed, so TestViewModel's bundle parameter is
     * never null.
     */
    private val mViewModel: TestViewModel by viewModel { parametersOf(arguments ?: Bundle()) }

    override fun getViewModel(): TestViewModel = mViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = mViewModel
        binding.page = this
        binding.lifecycleOwner = viewLifecycleOwner
        topBar?.setTitle("测试")
    }
}
