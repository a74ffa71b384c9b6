/*
 * Base for VIP pages hosted by FragmentContainerActivity: it inflates the binding named by the
 * subclass, can watch a paid flag, and finishes the host activity with RESULT_OK. The nested
 * observer is the calling side. It registers for an activity result, starts the container with the
 * page's class name, and turns the result code into a boolean for one pending callback.
 */
package com.welsalia.common.module.mine.vip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.welsalia.base.arch.BaseViewModel
import com.welsalia.base.arch.BindingInflater
import com.welsalia.base.util.FragmentContainerActivity

/**
 * The framework's VIP page. The app's page names its binding as the first type argument, and the
 * page closes with RESULT_OK once the user has paid.
 */
abstract class AhzyVipFragment<B : ViewDataBinding, VM : BaseViewModel> : Fragment() {
    /**
     * Reading it before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B
        private set

    abstract fun getViewModel(): VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BindingInflater.inflate(javaClass, AhzyVipFragment::class.java, inflater, container)
        return binding.root
    }

    /** Closes the page as paid once [paid] turns true. */
    protected fun observePaid(paid: LiveData<Boolean>) {
        // Needs a view, since viewLifecycleOwner throws before onCreateView or after the view is
        // gone; observation stops when the view is destroyed.
        paid.observe(viewLifecycleOwner, RefreshObserver(this))
    }

    /** The user has paid: the page closes with RESULT_OK. */
    fun onPaid() {
        val activity = requireActivity()
        // The result is set on the host activity, and that is what the launcher receives when the
        // activity finishes.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * Opens a VIP page from a screen and hears how it ended. Add it to the screen's lifecycle
     * before the screen starts.
     */
    class VipResultLauncherLifecycleObserver(private val registry: ActivityResultRegistry) :
        DefaultLifecycleObserver {
        private var launcher: ActivityResultLauncher<Intent>? = null
        private var onResult: ((Boolean) -> Unit)? = null

        override fun onCreate(owner: LifecycleOwner) {
            launcher = registry.register(KEY_RESULT, owner, ActivityResultContracts.StartActivityForResult()) {
                // RESULT_OK gives true, and any other code, such as a back press, gives false.
                // onResult is then cleared so it fires only once.
                onResult?.invoke(it.resultCode == Activity.RESULT_OK)
                onResult = null
            }
        }

        /** Opens the VIP page [page]; [onResult] hears whether the user paid. */
        fun launch(context: Context, page: Class<out AhzyVipFragment<*, *>>, onResult: (Boolean) -> Unit) {
            // Only one callback is kept, so a second launch before a result replaces the first.
            this.onResult = onResult
            // Throws NullPointerException if called before the owner's onCreate has registered the
            // launcher.
            launcher!!.launch(
                Intent(context, FragmentContainerActivity::class.java)
                    .putExtra(FragmentContainerActivity.EXTRA_FRAGMENT, page.name)
            )
        }
    }

    companion object {
        private const val KEY_RESULT = "ahzy_vip_result"
    }
}
