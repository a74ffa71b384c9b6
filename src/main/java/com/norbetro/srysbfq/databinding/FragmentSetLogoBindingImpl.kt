/*
 * Binds the set-logo screen's views to its fragment. It rounds the logo image, styles the replace
 * button and wires two click handlers that go through the interval click adapter. One dirty-flag
 * word records what changed: setPage sets bit 0x1 and invalidateAll sets 0x4. executeBindings
 * takes and clears that word under the lock, then runs only the steps whose bits are set.
 * Replace-button clicks reach _internalCallbackOnClick through a CallbackClickListener with id 1,
 * while the back row uses a reusable OnClickListenerImpl that holds the current page.
 */
package com.norbetro.srysbfq.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.CornerRadiusAdapter
import callback.CallbackClickListener
import com.rainy.dialog.AdDialogShower
import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.data.adapter.DialogLauncher
import com.norbetro.srysbfq.data.adapter.Effect
import com.norbetro.srysbfq.module.home_page.set_logo.ConfigureLogoDialog
import com.norbetro.srysbfq.module.home_page.set_logo.NoOpAction
import com.norbetro.srysbfq.module.home_page.set_logo.NoOpAction2
import com.norbetro.srysbfq.module.home_page.set_logo.RewardResultHandler
import com.norbetro.srysbfq.module.home_page.set_logo.SetLogoFragment
import com.norbetro.srysbfq.module.home_page.set_logo.SetLogoViewModel

/**
 * The base class receives the views from slots 1, 2, 5, 4 and 6 of the binding array, in that
 * order. Slots 0 and 3 are kept here as mboundView0 and mboundView3, so all seven slots are used.
 */
class FragmentSetLogoBindingImpl private constructor(
    component: androidx.databinding.DataBindingComponent?,
    view: View,
    os: Array<Any?>,
) : FragmentSetLogoBinding(component, view, 0,
    os[1] as ImageView
,     os[2] as Button
,     os[5] as RecyclerView
,     os[4] as LinearLayout
,     os[6] as TextView
) , CallbackClickListener.ClickCallback{

    /**
     * mapBindings fills a 7-slot array from the view tree. Views whose ids are listed in
     * sViewsWithIds land in slots 4 to 6.
     */
    constructor(component: androidx.databinding.DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds))

    // variables
    private var mPageOnClickBackHomeAndroidViewViewOnClickListener: OnClickListenerImpl? = null
    /**
     * The starting value -1 sets every bit until init calls invalidateAll, which narrows the word
     * to 4. Zero means nothing is pending.
     */
    private var mDirtyFlags: Long = -1
    private val mboundView0: android.widget.FrameLayout
    private val mboundView3: android.widget.LinearLayout
    /**
     * Forwards clicks to _internalCallbackOnClick with source id 1. It is built once in init and
     * attached to the replace button only on a full rebind.
     */
    private val mCallback37: View.OnClickListener?

    init {
        this.appLogo.setTag(null)
        this.iconReplaceBtn.setTag(null)
        this.mboundView0 = os[0] as FrameLayout
        this.mboundView0.setTag(null)
        this.mboundView3 = os[3] as LinearLayout
        this.mboundView3.setTag(null)
        setRootTag(view)// listeners
        mCallback37 = CallbackClickListener(this, 1)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 0x4 alone is enough for a full pass, because both masks in executeBindings (0x4
            // and 0x5) include it. That is why the flags are replaced here rather than OR-ed.
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Id 14 goes to setPage and id 18 to setViewModel. Any other id returns false, which tells the
     * caller this binding has no such variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (14 == variableId) {
            setPage(variable as SetLogoFragment?)
        }
        else if (18 == variableId) {
            setViewModel(variable as SetLogoViewModel?)
        }
        else {
            variableSet = false
        }
            return variableSet
    }

    override fun setPage(page: SetLogoFragment?) {
        this.mPage = page
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    override fun setViewModel(viewModel: SetLogoViewModel?) {
        this.mViewModel = viewModel
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any, fieldId: Int): Boolean {
        return false
    }

    /**
     * Copies and clears the flags under the lock, so a change that arrives mid-pass sets fresh
     * bits for the next pass instead of being lost. For example, if setPage runs before the first
     * pass, the word is 0x4 or 0x1 = 0x5, and both the page-listener step and the styling step
     * run.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var pageOnClickBackHomeAndroidViewViewOnClickListener: OnClickListenerImpl? = null
        val page = mPage

        // Mask 0x5 is the page bit plus the full-rebind bit. The listener object is created once
        // and reused, so a later setPage only swaps the page it holds. With a null page the local
        // listener stays null, and the back row is given null.
        if (((dirtyFlags and 0x5L) != 0L) && (page != null)) {
            var listener = mPageOnClickBackHomeAndroidViewViewOnClickListener
            if (listener == null) {
                listener = OnClickListenerImpl()
                mPageOnClickBackHomeAndroidViewViewOnClickListener = listener
            }
            pageOnClickBackHomeAndroidViewViewOnClickListener = listener.setValue(page)
        }
        // Runs only on a full rebind. The replace button's callback reads mPage when clicked, so a
        // page change needs no rewiring here.
        if ((dirtyFlags and 0x4L) != 0L) {
            CornerRadiusAdapter.setRadius(this.appLogo, 16.0f)
            Effect.applyTo(this.iconReplaceBtn)
            CornerRadiusAdapter.setOnClickWithInterval(this.iconReplaceBtn, mCallback37, null)
        }
        if ((dirtyFlags and 0x5L) != 0L) {
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView3, pageOnClickBackHomeAndroidViewViewOnClickListener, null)
        }
    }
    /**
     * There is no branch on sourceId, because id 1 is the only callback this binding creates.
     * isSetEnabled must hold a value when clicked, since !! throws on null.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
        // localize variables for thread safety
        val page = mPage
        if (page != null) {
            if (page.viewModel.isSetEnabled.value!!) {
                // refresh the reward count from the stored preferences before deciding
                val rewardCount = page.viewModel.rewardCount
                // Mode 0 is the private mode. A missing key reads as 0, which is below 3, so the
                // reward dialog is shown.
                val sharedPreferences = AppContextHolder.context.getSharedPreferences("file", 0)
                sharedPreferences.edit().apply()
                rewardCount.value = sharedPreferences.getInt("file_reward_time", 0)
                // Fewer than 3 stored rewards sends the user through the reward dialog, and 3 or
                // more applies the logo directly. For example, a count of 2 shows the dialog and a
                // count of 3 calls changeAppIcon.
                if (page.viewModel.rewardCount.value!! < 3) {
                    val activity = page.requireActivity()
                    DialogLauncher.showRewardDialog(activity, "set_logo_reward", page.rewardDialogViewModel, RewardResultHandler(page))
                }
                else {
                    page.changeAppIcon()
                }
            }
            else {
                val model = page.viewModel
                val activity = page.requireActivity()
                // When setting is not enabled, the configure dialog is shown instead, built from
                // the page's view model and NoOpAction2.
                AdDialogShower.create(ConfigureLogoDialog(model, NoOpAction2)).show(activity)
            }
        }
    }
    // Listener Stub Implementations
    class OnClickListenerImpl : View.OnClickListener{
        private var value: SetLogoFragment? = null
        override fun onClick(arg0: View) {
            // The listener is attached only after setValue received a non-null page, because
            // setValue returns null otherwise.
            val value = this.value!!
            // Navigation back runs first, and then the interstitial ad is requested under the
            // back_home_inter key with a no-op action.
            value.navigateBack()
            value.showInterstitialAd("back_home_inter", NoOpAction)
        }
        fun setValue(value: SetLogoFragment?): OnClickListenerImpl? {
            this.value = value
            return if (value == null) null else this
        }
    }
    companion object {
        // included
        private val sIncludes: androidx.databinding.ViewDataBinding.IncludedLayouts?
        private val sViewsWithIds: android.util.SparseIntArray?
        init {
            sIncludes = null
            sViewsWithIds = android.util.SparseIntArray()
            // Each entry maps a view id to its slot in the binding array; these are the slots 4, 5
            // and 6 cast in the private constructor.
            sViewsWithIds!!.put(2131363952, 4)
            sViewsWithIds!!.put(2131363934, 5)
            sViewsWithIds!!.put(2131364303, 6)
        }
    }
}
