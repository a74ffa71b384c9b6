/*
 * Binds the home page layout to a HomePageFragment and its HomePageViewModel, and turns taps on
 * five image views into navigation. Setters and LiveData changes mark bits in mDirtyFlags and
 * request a rebind; executeBindings later takes and clears those bits and redoes only the work
 * they select. The logo-open LiveData controls whether the second and fifth images are visible.
 * Each image gets a CallbackClickListener with a source id from 1 to 5, and
 * _internalCallbackOnClick maps that id to the page's action.
 */
package com.norbetro.srysbfq.databinding

import android.content.SharedPreferences
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.binding.CornerRadiusAdapter
import com.welsalia.base.util.ActivityRouter
import com.anythink.nativead.api.ATNativeAdView
import com.rainy.utils.AppContextHolder
import com.youth.banner.Banner
import com.norbetro.srysbfq.BR
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.data.adapter.DialogLauncher
import com.norbetro.srysbfq.data.adapter.Effect
import com.norbetro.srysbfq.module.dialog.RewardDialogViewModel
import com.norbetro.srysbfq.module.home_page.HomePageFragment
import com.norbetro.srysbfq.module.home_page.HomePageViewModel
import com.norbetro.srysbfq.module.home_page.RewardResultHandler
import com.norbetro.srysbfq.module.home_page.VideoRewardResultHandler
import com.norbetro.srysbfq.module.home_page.course.CourseFragment
import com.norbetro.srysbfq.module.home_page.privacy_gallery.PrivacyGalleryListFragment
import com.norbetro.srysbfq.module.home_page.privacy_video.PrivacyVideoListFragment
import com.norbetro.srysbfq.module.home_page.set_logo.SetLogoFragment
import com.norbetro.srysbfq.module.home_page.set_password_explain.SetPasswordExplainFragment
import binding.BindingAdapters
import callback.CallbackClickListener

/**
 * The 1 passed to the base class is the number of observed fields, which matches the single
 * LiveData registered under local id 0; bindings indexes 6 and 7 come from sViewsWithIds.
 */
class FragmentHomePageBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : FragmentHomePageBinding(bindingComponent, root, 1, bindings[7] as ATNativeAdView, bindings[6] as Banner<*, *>), CallbackClickListener.ClickCallback {
    private val mboundView0: FrameLayout
    private val mboundView1: ImageView
    private val mboundView2: ImageView
    private val mboundView3: ImageView
    private val mboundView4: ImageView
    private val mboundView5: ImageView
    private val mCallback36: View.OnClickListener
    private val mCallback34: View.OnClickListener
    private val mCallback35: View.OnClickListener
    private val mCallback32: View.OnClickListener
    private val mCallback33: View.OnClickListener
    /**
     * Bit 0x1 is a logo-open LiveData change, 0x2 a new page, 0x4 a new view model and 0x8 a full
     * invalidation; it is read and written only inside synchronized(this).
     */
    private var mDirtyFlags: Long

    /**
     * mapBindings fills an eight-slot array: indexes 0 to 5 are the tagged views and 6 and 7 are
     * the banner and native ad view registered in the companion object.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds))

    override fun setPage(page: HomePageFragment?) {
        mPage = page
        // Bit 0x2 is not tested by executeBindings, because the page is read only when a click
        // arrives.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    override fun setViewModel(viewModel: HomePageViewModel?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
        notifyPropertyChanged(18)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) { return true } }
        return false
    }

    override fun invalidateAll() {
        // Assigns rather than ORs, so any pending bits are replaced by 0x8, which selects every
        // block in executeBindings.
        synchronized(this) { mDirtyFlags = 0x8L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            // Local id 0 is the logo-open LiveData registered in executeBindings; other ids are
            // not handled and return false.
            0 -> return onChangeViewModelOSetLogoIsOpen(`object` as MutableLiveData<Boolean>, fieldId)
        }
        return false
    }

    private fun onChangeViewModelOSetLogoIsOpen(ViewModelOSetLogoIsOpen: MutableLiveData<Boolean>, fieldId: Int): Boolean {
        when (fieldId) {
            // Only a whole-object change marks 0x1; returning true lets the base class schedule a
            // rebind.
            BR._all -> {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            // These ids match the ones passed to notifyPropertyChanged by setPage and
            // setViewModel; any other id reports false so the caller knows it was not set.
            14 -> setPage(variable as HomePageFragment?)
            18 -> setViewModel(variable as HomePageViewModel?)
            else -> variableSet = false
        }
        return variableSet
    }

    protected override fun executeBindings() {
        var dirtyFlags: Long = 0
        // The flags are copied and cleared in one locked step, so a setter running during the
        // binding sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var viewModelOSetLogoIsOpenBoolean: Boolean = false
        val viewModel = mViewModel
        // 0xD covers bits 0x1, 0x4 and 0x8. For example, after setViewModel the flags are 0x4, and
        // 0x4 and 0xD gives 0x4, so the LiveData is re-registered and re-read but the click setup
        // below is skipped.
        if ((dirtyFlags and 0xDL) != 0L) {
            val viewModelOSetLogoIsOpen: LiveData<Boolean?>? = viewModel?.logoOpenLiveData
            // Re-registering replaces any LiveData observed under id 0 before, so a new view
            // model's LiveData takes over from the old one.
            updateLiveDataRegistration(0, viewModelOSetLogoIsOpen)
            // safeUnbox turns a null value, or a null view model, into false.
            viewModelOSetLogoIsOpenBoolean = ViewDataBinding.safeUnbox(if (viewModelOSetLogoIsOpen != null) viewModelOSetLogoIsOpen.value else null)
        }
        // Effects and click listeners are attached only on a full invalidation, which happens from
        // the init block and from invalidateAll.
        if ((dirtyFlags and 0x8L) != 0L) {
            Effect.applyTo(mboundView1)
            CornerRadiusAdapter.setOnClickWithInterval(mboundView1, mCallback32, null)
            Effect.applyTo(mboundView2)
            CornerRadiusAdapter.setOnClickWithInterval(mboundView2, mCallback33, null)
            Effect.applyTo(mboundView3)
            CornerRadiusAdapter.setOnClickWithInterval(mboundView3, mCallback34, null)
            Effect.applyTo(mboundView4)
            CornerRadiusAdapter.setOnClickWithInterval(mboundView4, mCallback35, null)
            Effect.applyTo(mboundView5)
            CornerRadiusAdapter.setOnClickWithInterval(mboundView5, mCallback36, null)
        }
        if ((dirtyFlags and 0xDL) != 0L) {
            // Only the second image, which opens the logo screen, and the fifth image, which opens
            // the course screen, depend on the logo-open flag.
            BindingAdapters.setVisible(mboundView2, viewModelOSetLogoIsOpenBoolean)
            BindingAdapters.setVisible(mboundView5, viewModelOSetLogoIsOpenBoolean)
        }
    }

    /**
     * sourceId is the number given to each CallbackClickListener in init; 1 to 5 correspond to
     * mboundView1 to mboundView5. Each branch does nothing while no page has been set.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
        when (sourceId) {
            1 -> {
                val page = mPage
                if (page != null) {
                    // The password and reward count are reloaded from the "file" preferences
                    // before the check, so the decision uses the stored values and not older
                    // LiveData values.
                    val passwordLiveData = page.viewModel.passwordLiveData
                    val passwordPreferences: SharedPreferences = AppContextHolder.context.getSharedPreferences("file", 0)
                    passwordPreferences.edit().apply()
                    // A missing password is read as "", which sends the user to the password
                    // explanation screen below.
                    passwordLiveData.value = passwordPreferences.getString("file_password", "")
                    val rewardCountLiveData = page.viewModel.rewardCountLiveData
                    val rewardPreferences: SharedPreferences = AppContextHolder.context.getSharedPreferences("file", 0)
                    rewardPreferences.edit().apply()
                    rewardCountLiveData.value = rewardPreferences.getInt("file_reward_time", 0)
                    // The value was just set from getInt, so it is non-null. With a count of 2 the
                    // reward dialog is shown; with 3 or more the password decides the route.
                    if (page.viewModel.rewardCountLiveData.value!! < 3) {
                        val activity: FragmentActivity = page.requireActivity()
                        DialogLauncher.showRewardDialog(activity, "home_page_reward", page.rewardDialogViewModel.value as RewardDialogViewModel, VideoRewardResultHandler(page))
                    } else if (page.viewModel.passwordLiveData.value == "") {
                        val router = ActivityRouter(page)
                        // The value 3 is passed from this video path; the gallery path passes 2
                        // and the fourth image passes 1, so the opened screen receives a different
                        // value from each of the three paths.
                        router.putExtra("where_set_password", 3)
                        ActivityRouter.start(router, SetPasswordExplainFragment::class.java)
                    } else {
                        ActivityRouter.start(ActivityRouter(page), PrivacyVideoListFragment::class.java)
                    }
                }
            }
            2 -> {
                val page = mPage
                if (page != null) {
                    ActivityRouter.start(ActivityRouter(page), SetLogoFragment::class.java)
                }
            }
            // Follows the same steps as source 1, but uses RewardResultHandler, passes 2 and opens
            // the gallery list instead of the video list.
            3 -> {
                val page = mPage
                if (page != null) {
                    val passwordLiveData = page.viewModel.passwordLiveData
                    val passwordPreferences: SharedPreferences = AppContextHolder.context.getSharedPreferences("file", 0)
                    passwordPreferences.edit().apply()
                    passwordLiveData.value = passwordPreferences.getString("file_password", "")
                    val rewardCountLiveData = page.viewModel.rewardCountLiveData
                    val rewardPreferences: SharedPreferences = AppContextHolder.context.getSharedPreferences("file", 0)
                    rewardPreferences.edit().apply()
                    rewardCountLiveData.value = rewardPreferences.getInt("file_reward_time", 0)
                    if (page.viewModel.rewardCountLiveData.value!! < 3) {
                        val activity: FragmentActivity = page.requireActivity()
                        DialogLauncher.showRewardDialog(activity, "home_page_reward", page.rewardDialogViewModel.value as RewardDialogViewModel, RewardResultHandler(page))
                    } else if (page.viewModel.passwordLiveData.value == "") {
                        val router = ActivityRouter(page)
                        router.putExtra("where_set_password", 2)
                        ActivityRouter.start(router, SetPasswordExplainFragment::class.java)
                    } else {
                        ActivityRouter.start(ActivityRouter(page), PrivacyGalleryListFragment::class.java)
                    }
                }
            }
            // Opens the password explanation screen directly, with no reward or password check.
            4 -> {
                val page = mPage
                if (page != null) {
                    val router = ActivityRouter(page)
                    router.putExtra("where_set_password", 1)
                    ActivityRouter.start(router, SetPasswordExplainFragment::class.java)
                }
            }
            5 -> {
                val page = mPage
                if (page != null) {
                    ActivityRouter.start(ActivityRouter(page), CourseFragment::class.java)
                }
            }
        }
    }

    companion object {
        /**
         * No included layouts are used, so null is passed to mapBindings.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts?
        private val sViewsWithIds: SparseIntArray
        init {
            sIncludes = null
            sViewsWithIds = SparseIntArray()
            // These two views have ids but no binding tags; the numbers are their slots in the
            // bindings array, which the primary constructor casts to the base class's views.
            sViewsWithIds.put(R.id.tops, 6)
            sViewsWithIds.put(R.id.btemBanner, 7)
        }
    }

    init {
        // All bits are set until invalidateAll, called at the end of this block, replaces them
        // with 0x8.
        mDirtyFlags = -0x1L
        mboundView0 = bindings[0] as FrameLayout
        // Clearing each view's tag removes the binding tag once the view has been collected into
        // its field.
        mboundView0.tag = null
        mboundView1 = bindings[1] as ImageView
        mboundView1.tag = null
        mboundView2 = bindings[2] as ImageView
        mboundView2.tag = null
        mboundView3 = bindings[3] as ImageView
        mboundView3.tag = null
        mboundView4 = bindings[4] as ImageView
        mboundView4.tag = null
        mboundView5 = bindings[5] as ImageView
        mboundView5.tag = null
        setRootTag(root)
        // Listeners are created after the views are assigned; the numbers passed are the source
        // ids that _internalCallbackOnClick switches on.
        mCallback36 = CallbackClickListener(this, 5)
        mCallback34 = CallbackClickListener(this, 3)
        mCallback35 = CallbackClickListener(this, 4)
        mCallback32 = CallbackClickListener(this, 1)
        mCallback33 = CallbackClickListener(this, 2)
        // Marks the first executeBindings as a full pass, so listeners and visibility are set
        // before any user interaction.
        invalidateAll()
    }
}
