/*
 * Binds the privacy video list layout to a PrivacyVideoListFragment (the page) and its
 * PrivacyVideoListViewModel, turning three LiveData values into view state and six click targets
 * into list actions. Setters and LiveData change callbacks OR bits into mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits and updates only the views whose masks
 * overlap them. All six click callbacks go through _internalCallbackOnClick by numeric source id,
 * while the back-home view uses a separate reusable listener that holds the page. Every action
 * reads mPage at click time, so clicks before setPage do nothing.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welsalia.base.util.ActivityRouter
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.rainy.dialog.AdDialogShower
import com.norbetro.srysbfq.data.adapter.DialogLauncher
import com.norbetro.srysbfq.data.adapter.Effect
import com.norbetro.srysbfq.data.bean.PrivacyVideo
import com.norbetro.srysbfq.module.dialog.RewardDialogViewModel
import com.norbetro.srysbfq.module.home_page.HomePageFragment
import com.norbetro.srysbfq.module.home_page.privacy_video.BackHomeInterAdType
import com.norbetro.srysbfq.module.home_page.privacy_video.DeleteConfirmCallback
import com.norbetro.srysbfq.module.home_page.privacy_video.EmptyUnitCallback
import com.norbetro.srysbfq.module.home_page.privacy_video.ExportCallback
import com.norbetro.srysbfq.module.home_page.privacy_video.PrivacyVideoListFragment
import com.norbetro.srysbfq.module.home_page.privacy_video.PrivacyVideoListViewModel
import com.norbetro.srysbfq.module.home_page.privacy_video.RestoreConfirmCallback
import com.norbetro.srysbfq.module.home_page.privacy_video.RewardAdResultHandler
import com.norbetro.srysbfq.module.home_page.privacy_video.VideoDialogBinder
import binding.BindingAdapters
import toast.ToastUtils
import app.binding.CornerRadiusAdapter
import callback.CallbackClickListener
import callback.CallbackClickListener.ClickCallback

/**
 * Slots 11 to 14 of bindings are the views that sViewsWithIds places by id, and the others are
 * filled by mapBindings. The 3 is the count of observed LiveData slots, matching slots 0 to 2
 * registered in executeBindings.
 */
class PrivacyVideoFragmentListBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : PrivacyVideoFragmentListBinding(
    bindingComponent,
    root,
    3,
    bindings[11] as FrameLayout,
    bindings[3] as TextView,
    bindings[13] as RecyclerView,
    bindings[12] as SwipeRefreshLayout,
    bindings[14] as QMUIRoundLinearLayout
), ClickCallback {
    /**
     * One listener instance is created lazily the first time a non-null page is bound, then reused
     * on every later rebind, with only its page reference swapped.
     */
    private var mPageOnClickBackHomeAndroidViewViewOnClickListener: OnClickListenerImpl? = null
    private val mboundView0: FrameLayout
    private val mboundView1: LinearLayout
    private val mboundView10: TextView
    private val mboundView2: LinearLayout
    private val mboundView4: TextView
    private val mboundView5: QMUIRoundFrameLayout
    private val mboundView6: LinearLayout
    private val mboundView7: TextView
    private val mboundView8: TextView
    private val mboundView9: TextView
    /**
     * Each callback wraps this binding with a source id that _internalCallbackOnClick dispatches
     * on: 1 mboundView1, 2 editText, 3 mboundView7, 4 mboundView8, 5 mboundView9, 6 mboundView10.
     */
    private val mCallback27: View.OnClickListener
    private val mCallback25: View.OnClickListener
    private val mCallback23: View.OnClickListener
    private val mCallback28: View.OnClickListener
    private val mCallback26: View.OnClickListener
    private val mCallback24: View.OnClickListener
    // Dirty bits: 0x1 singleOrNoneSelected, 0x2 selectedCount, 0x4 editMode, 0x8 page, 0x10 viewModel, 0x20 static bindings
    private var mDirtyFlags: Long

    init {
        this.editText.setTag(null)
        // The -1 is overwritten by invalidateAll at the end of init, so the pending state after
        // construction is 0x20 alone.
        this.mDirtyFlags = -1L
        this.mboundView0 = bindings[0] as FrameLayout
        this.mboundView0.setTag(null)
        this.mboundView1 = bindings[1] as LinearLayout
        this.mboundView1.setTag(null)
        this.mboundView10 = bindings[10] as TextView
        this.mboundView10.setTag(null)
        this.mboundView2 = bindings[2] as LinearLayout
        this.mboundView2.setTag(null)
        this.mboundView4 = bindings[4] as TextView
        this.mboundView4.setTag(null)
        this.mboundView5 = bindings[5] as QMUIRoundFrameLayout
        this.mboundView5.setTag(null)
        this.mboundView6 = bindings[6] as LinearLayout
        this.mboundView6.setTag(null)
        this.mboundView7 = bindings[7] as TextView
        this.mboundView7.setTag(null)
        this.mboundView8 = bindings[8] as TextView
        this.mboundView8.setTag(null)
        this.mboundView9 = bindings[9] as TextView
        this.mboundView9.setTag(null)
        this.setRootTag(root)
        mCallback27 = CallbackClickListener(this, 5)
        mCallback25 = CallbackClickListener(this, 3)
        mCallback23 = CallbackClickListener(this, 1)
        mCallback28 = CallbackClickListener(this, 6)
        mCallback26 = CallbackClickListener(this, 4)
        mCallback24 = CallbackClickListener(this, 2)
        // Every mask tested in executeBindings includes 0x20, so this single static bit makes the
        // first pass bind all views and install all click listeners.
        this.invalidateAll()
    }
    /**
     * mapBindings walks the inflated tree and fills a 15-slot array, with id-registered views
     * going to the slots chosen in sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            15,
            sIncludes, sViewsWithIds
        )
    )

    companion object {

        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray
        init {
            sViewsWithIds = SparseIntArray()
            // Each entry maps a view id to a fixed array slot, here slots 11 to 14, which the
            // primary constructor hands to the superclass.
            sViewsWithIds.put(2131362255, 11)
            sViewsWithIds.put(2131363948, 12)
            sViewsWithIds.put(2131363934, 13)
            sViewsWithIds.put(2131365064, 14)
        }
    }

    /**
     * Runs the action for whichever bound view was clicked, identified by the source id given to
     * its CallbackClickListener. Each branch first checks mPage and does nothing when it is null.
     */
    override fun _internalCallbackOnClick(sourceId: Int, view: View?) {
        when (sourceId) {
            1 -> {
                val privacyVideoListFragment: PrivacyVideoListFragment? = mPage
                if (privacyVideoListFragment != null) {
                    // rewardTime must hold a value here, and it is read as a Number, so any
                    // numeric LiveData type works.
                    val rewardTimeValue: Any = privacyVideoListFragment.getViewModel().rewardTime.value!!
                    // With rewardTime 2 the reward dialog opens. With 3 or more, an interstitial
                    // plays and the storage permission check starts instead.
                    if ((rewardTimeValue as Number).toInt() < 3) {
                        val activity: FragmentActivity = privacyVideoListFragment.requireActivity()
                        DialogLauncher.showRewardDialog(
                            activity, "video_reward",
                            privacyVideoListFragment.rewardDialogViewModel,
                            RewardAdResultHandler(privacyVideoListFragment)
                        )
                    } else {
                        privacyVideoListFragment.showInterstitialAd("video_inter", EmptyUnitCallback)
                        privacyVideoListFragment.checkStoragePermission()
                    }
                }
            }
            2 -> {
                val privacyVideoListFragment2: PrivacyVideoListFragment? = mPage
                if (privacyVideoListFragment2 != null) {
                    // An empty list only shows a toast and never enters edit mode or shows the
                    // selection counter.
                    if (privacyVideoListFragment2.getViewModel().items.size == 0) {
                        ToastUtils.showToast(privacyVideoListFragment2, "这里什么都没有哦~")
                    } else {
                        (privacyVideoListFragment2.getBinding() as PrivacyVideoFragmentListBinding).videoSelectNum.setVisibility(View.VISIBLE)
                        // First press: editMode flips from false to true, item 0 becomes selected,
                        // and every item's selectStatus is set.
                        if (!privacyVideoListFragment2.getViewModel().editMode.value!!) {
                            privacyVideoListFragment2.getViewModel().editMode.setValue(!privacyVideoListFragment2.getViewModel().editMode.value!!)
                            privacyVideoListFragment2.getViewModel().items[0].isSelect.set(true)
                            privacyVideoListFragment2.getViewModel().items.map { video: PrivacyVideo ->
                                video.selectStatus.set(true)
                            }
                        } else {
                            var i: Int = 0
                            // Later presses select the first min(3, size) items. With 5 items,
                            // items 0 to 2 end up selected. With 2 items, both do.
                            val b: Int = if (privacyVideoListFragment2.getViewModel().items.size > 3) 3 else privacyVideoListFragment2.getViewModel().items.size
                            while (i < b) {
                                privacyVideoListFragment2.getViewModel().items[i].isSelect.set(true)
                                i++
                            }
                        }
                        // The count is taken after marking, so selectedCount covers earlier picks as
                        // well as the ones just set.
                        val selectedVideos: List<PrivacyVideo> = privacyVideoListFragment2.getViewModel().items.filter { it.isSelect.get() }
                        privacyVideoListFragment2.getViewModel().selectedCount.setValue(selectedVideos.size)
                    }
                }
            }
            3 -> {
                val privacyVideoListFragment3: PrivacyVideoListFragment? = mPage
                if (privacyVideoListFragment3 != null) {
                    val selectedVideos2: List<PrivacyVideo> = privacyVideoListFragment3.getViewModel().items.filter { it.isSelect.get() }
                    // More than three selected items block the restore dialog. Three or fewer,
                    // including none, open the confirmation.
                    if (selectedVideos2.size > 3) {
                        ToastUtils.showToast(privacyVideoListFragment3, "最大只能同时导出3个视频!")
                    } else {
                        val activity2: FragmentActivity = privacyVideoListFragment3.requireActivity()
                        // The restore confirmation is built with RestoreConfirmCallback, so the
                        // restore itself happens only through that callback.
                        DialogLauncher.showHintDialog(
                            activity2, "确定恢复吗?", "选中的文件将会从私密空间恢复到手机本地", "确认", "取消",
                            4, RestoreConfirmCallback(privacyVideoListFragment3)
                        )
                    }
                }
            }
            4 -> {
                val selectionViewModel: PrivacyVideoListFragment? = mPage
                // Export runs only while singleOrNoneSelected is true, the same condition that
                // makes its button, mboundView8, visible.
                if (selectionViewModel != null && selectionViewModel.getViewModel().singleOrNoneSelected.value == true) {
                    val selectedVideos3: List<PrivacyVideo> = selectionViewModel.getViewModel().items.filter { it.isSelect.get() }
                    val vm2: PrivacyVideoListViewModel = selectionViewModel.getViewModel()
                    val activity3: FragmentActivity = selectionViewModel.requireActivity()
                    // Only the first selected video is exported. With none selected, nothing is
                    // exported.
                    val selectedVideo: PrivacyVideo = selectedVideos3.firstOrNull() ?: return
                    val videoExportCallback: ExportCallback = ExportCallback(selectionViewModel)
                    // The dialog receives the chosen video, the view model and an ExportCallback
                    // bound to the page, and it is shown on the page's activity.
                    AdDialogShower.create(VideoDialogBinder(selectedVideo, vm2, videoExportCallback)).show(activity3)
                }
            }
            5 -> {
                val selectionViewModel2: PrivacyVideoListFragment? = mPage
                if (selectionViewModel2 != null) {
                    val activity4: FragmentActivity = selectionViewModel2.requireActivity()
                    // The delete confirmation opens without any check on how many items are
                    // selected. The removal is left to DeleteConfirmCallback.
                    DialogLauncher.showHintDialog(
                        activity4, "确定删除吗？", "删除后，文件将不可复原，请谨慎考虑", "确认", "取消",
                        0, DeleteConfirmCallback(selectionViewModel2)
                    )
                }
            }
            6 -> {
                val exitSelectionMode: PrivacyVideoListFragment? = mPage
                if (exitSelectionMode != null) {
                    // Leaving edit mode clears both selectStatus and isSelect on every item,
                    // undoing what the edit button set.
                    exitSelectionMode.getViewModel().editMode.setValue(false)
                    exitSelectionMode.getViewModel().items.map { video: PrivacyVideo ->
                        video.selectStatus.set(false)
                        video.isSelect.set(false)
                    }
                    (exitSelectionMode.getBinding() as PrivacyVideoFragmentListBinding).videoSelectNum.setVisibility(View.INVISIBLE)
                }
            }
        }
    }

    /**
     * Applies pending changes to the views. For example, a selectedCount change sets only 0x2, so
     * only the 0x32 blocks run: slot 1 is re-registered and mboundView4's text is updated.
     */
    public override fun executeBindings() {
        // The flags are taken and cleared under the lock, so a change arriving mid-pass sets fresh
        // bits and triggers a later pass instead of being lost.
        var dirtyFlags: Long = synchronized (this) {
            val flags: Long = this.mDirtyFlags
            this.mDirtyFlags = 0L
            flags
        }
        val page: PrivacyVideoListFragment? = this.mPage
        val viewModel: PrivacyVideoListViewModel? = this.mViewModel
        var textIsDelete: String? = null
        var textSelectNum: String? = null
        var liveDataValue: Boolean = false
        var page_OnClickBackHomeAndroidViewViewOnClickListener: OnClickListenerImpl? = null
        var liveDataValue2: Boolean = false
        // The listener is built only when page is non-null. Otherwise the local stays null and the
        // back-home view keeps the listener it had.
        if ((dirtyFlags and 0x28L) != 0L && page != null) {
            var listener: OnClickListenerImpl? = this.mPageOnClickBackHomeAndroidViewViewOnClickListener
            if (listener == null) {
                listener = OnClickListenerImpl()
                this.mPageOnClickBackHomeAndroidViewViewOnClickListener = listener
            }
            // setValue returns the listener only for a non-null page, so this local is the
            // listener or stays null.
            page_OnClickBackHomeAndroidViewViewOnClickListener = listener.setValue(page)
        }
        if ((dirtyFlags and 0x37L) != 0L) {
            if ((dirtyFlags and 0x31L) != 0L) {
                val fileCount: LiveData<Boolean>? = viewModel?.singleOrNoneSelected
                // Re-registering slot 0 against the current view model's LiveData moves
                // observation when the view model is replaced, and clears it when the view model
                // is null.
                this.updateLiveDataRegistration(0, fileCount)
                // safeUnbox turns a missing value into false, so a null view model hides
                // mboundView8.
                liveDataValue = ViewDataBinding.safeUnbox(fileCount?.value)
            }
            if ((dirtyFlags and 0x32L) != 0L) {
                val selectNum: LiveData<Int>? = viewModel?.selectedCount
                this.updateLiveDataRegistration(1, selectNum)
                val selectNumValue: Int? = selectNum?.value
                // A null count leaves textSelectNum null, which is then written to mboundView4.
                textSelectNum = selectNumValue?.toString()
            }
            val selectStatusFlags: Long = dirtyFlags and 0x34L
            if (selectStatusFlags != 0L) {
                val selectStatus: LiveData<Boolean>? = viewModel?.editMode
                this.updateLiveDataRegistration(2, selectStatus)
                liveDataValue2 = ViewDataBinding.safeUnbox(selectStatus?.value)
                if (selectStatusFlags != 0L) {
                    dirtyFlags = if (liveDataValue2) (dirtyFlags or 128L) else (dirtyFlags or 64L)
                }
                // editMode true labels editText with one caption and shows mboundView5. False
                // gives the other caption and hides it.
                if (liveDataValue2) {
                    textIsDelete = "全选"
                } else {
                    textIsDelete = "编辑"
                }
            }
        }
        if ((dirtyFlags and 0x34L) != 0L) {
            TextViewBindingAdapter.setText(this.editText, textIsDelete)
            BindingAdapters.setVisible(this.mboundView5, liveDataValue2)
        }
        // Click listeners and styling are static, so they are installed only when 0x20 is set,
        // once per invalidateAll, and never on ordinary data changes.
        if ((dirtyFlags and 0x20L) != 0L) {
            CornerRadiusAdapter.setOnClickWithInterval(this.editText, this.mCallback24, null)
            Effect.applyTo(this.mboundView1)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView1, this.mCallback23, null)
            Effect.applyTo(this.mboundView10)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView10, this.mCallback28, null)
            CornerRadiusAdapter.setRadius(this.mboundView6, 19.0F)
            Effect.applyTo(this.mboundView7)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView7, this.mCallback25, null)
            Effect.applyTo(this.mboundView8)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView8, this.mCallback26, null)
            Effect.applyTo(this.mboundView9)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView9, this.mCallback27, null)
        }
        // The mask includes 0x20, so the first pass also installs this listener if a page is
        // already bound.
        if ((dirtyFlags and 0x28L) != 0L) {
            page_OnClickBackHomeAndroidViewViewOnClickListener?.let { CornerRadiusAdapter.setOnClickWithInterval(this.mboundView2, it, null) }
        }
        if ((dirtyFlags and 0x32L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView4, textSelectNum)
        }
        if ((dirtyFlags and 0x31L) != 0L) {
            BindingAdapters.setVisible(this.mboundView8, liveDataValue)
        }
    }

    /**
     * Any nonzero bit, including the static 0x20, counts as pending.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized (this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops other pending bits, which is harmless because 0x20
            // alone re-runs every block.
            mDirtyFlags = 32L
        }
        this.requestRebind()
    }

    /**
     * fieldID is the observer slot from updateLiveDataRegistration: 0 singleOrNoneSelected, 1
     * selectedCount, 2 editMode. A true result reports that the binding became dirty.
     */
    public override fun onFieldChange(fieldID: Int, fieldData: Any?, taskID: Int): Boolean {
        return when (fieldID) {
            0 -> {
                return onChangeViewModelFileCount(fieldData
                        as MutableLiveData<Boolean>, taskID)
            }
            1 -> {
                return onChangeViewModelMSelectNum(fieldData
                        as MutableLiveData<Int>, taskID)
            }
            2 -> {
                return onChangeViewModelSelectStatus(fieldData
                        as MutableLiveData<Boolean>, taskID)
            }
            else -> false
        }
    }

    /**
     * Only a change id of 0 marks bit 0x1. Any other id is ignored and reported as no change.
     */
    private fun onChangeViewModelFileCount(sourceLiveData: MutableLiveData<Boolean>, fieldID: Int): Boolean {
        if (fieldID != 0) {
            return false
        }
        synchronized (this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        return true
    }

    /**
     * Marks 0x2, so the next pass refreshes only the selection count text.
     */
    private fun onChangeViewModelMSelectNum(sourceLiveData: MutableLiveData<Int>, fieldID: Int): Boolean {
        if (fieldID != 0) {
            return false
        }
        synchronized (this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        return true
    }

    /**
     * Marks 0x4, which drives the edit button caption and mboundView5's visibility.
     */
    private fun onChangeViewModelSelectStatus(sourceLiveData: MutableLiveData<Boolean>, fieldID: Int): Boolean {
        if (fieldID != 0) {
            return false
        }
        synchronized (this) {
            mDirtyFlags = mDirtyFlags or 4L
        }
        return true
    }

    /**
     * Sets bit 0x8 and notifies variable id 14. The next pass then rebinds only the back-home
     * listener.
     */
    override fun setPage(page: PrivacyVideoListFragment?) {
        mPage = page
        synchronized (this) {
            mDirtyFlags = mDirtyFlags or 8L
        }
        this.notifyPropertyChanged(14)
        super.requestRebind()
    }

    /**
     * Routes the generic variable setter to the typed setters by id, 14 for the page and 18 for
     * the view model. Any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet: Boolean = true
        if (14 == variableId) {
            this.setPage(variable as PrivacyVideoListFragment?)
        } else if (18 == variableId) {
            this.setViewModel(variable as PrivacyVideoListViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 0x10 falls inside every LiveData mask, so a new view model re-registers and re-reads all
     * three values.
     */
    override fun setViewModel(viewModel: PrivacyVideoListViewModel?) {
        mViewModel = viewModel
        synchronized (this) {
            mDirtyFlags = mDirtyFlags or 16L
        }
        this.notifyPropertyChanged(18)
        super.requestRebind()
    }

    /**
     * Routes to HomePageFragment through ActivityRouter, then shows the back-home interstitial,
     * using the page stored by setValue.
     */
    class OnClickListenerImpl : View.OnClickListener {
        private var value: PrivacyVideoListFragment? = null
        override fun onClick(view: View) {
            // onClick needs setValue to have been given a non-null page first, and executeBindings
            // installs the listener only in that case.
            val targetFragment: PrivacyVideoListFragment = value!!
            ActivityRouter.startFragment(ActivityRouter(targetFragment), HomePageFragment::class.java)
            targetFragment.showInterstitialAd("back_home_inter", BackHomeInterAdType)
        }

        /**
         * Returning null for a null page lets the caller skip installing the listener, while still
         * clearing the stored reference.
         */
        fun setValue(value: PrivacyVideoListFragment?): OnClickListenerImpl? {
            this.value = value
            return if (value == null) null else this
        }
    }
}
