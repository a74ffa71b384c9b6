/*
 * Binds a privacy gallery list layout to a page fragment and its list view model, and turns clicks
 * on its views into actions on that page. Setting the page or the view model, or a change in one
 * of three observed LiveData values, sets bits in a dirty mask and requests a rebind.
 * executeBindings then clears the mask and updates only the views tied to the bits that were set.
 * Six click listeners share one handler keyed by a source id, and they do nothing when no page is
 * set. The back view instead uses a reusable listener object that holds the current page.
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
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welsalia.base.util.ActivityRouter
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.rainy.dialog.AdDialogShower
import com.norbetro.srysbfq.data.adapter.DialogLauncher
import com.norbetro.srysbfq.data.adapter.Effect
import com.norbetro.srysbfq.module.home_page.HomePageFragment
import com.norbetro.srysbfq.module.home_page.privacy_gallery.ActionCallback
import com.norbetro.srysbfq.module.home_page.privacy_gallery.BackHomeAdPlacement
import com.norbetro.srysbfq.module.home_page.privacy_gallery.DefaultNoOpCallback
import com.norbetro.srysbfq.module.home_page.privacy_gallery.DeleteFileCallback
import com.norbetro.srysbfq.module.home_page.privacy_gallery.ExportFileCallback
import com.norbetro.srysbfq.module.home_page.privacy_gallery.PrivacyGalleryDialogBinder
import com.norbetro.srysbfq.module.home_page.privacy_gallery.PrivacyGalleryListFragment
import com.norbetro.srysbfq.module.home_page.privacy_gallery.PrivacyGalleryListViewModel
import com.norbetro.srysbfq.module.home_page.privacy_gallery.RewardFlowSelector
import binding.BindingAdapters
import app.binding.CornerRadiusAdapter
import toast.ToastUtils
import callback.CallbackClickListener

/**
 * Implements ClickCallback so that each CallbackClickListener built in the constructor sends its
 * click back into _internalCallbackOnClick along with its own id.
 */
open class PrivacyGalleryFragmentListBindingImpl : PrivacyGalleryFragmentListBinding, CallbackClickListener.ClickCallback {
    /**
     * Dirty bits: 1 singleSelection, 2 selectedCount, 4 selectMode, 8 page, 16 viewModel, 32 full rebind.
     * Starting at -1 marks everything dirty until invalidateAll narrows it to 32.
     */
    private var mDirtyFlags: Long = -1L

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * Each entry pairs a key with a slot index in the bindings array; slots 11 to 14 are the
         * ones the private constructor hands to super.
         */
        private val sViewsWithIds: SparseIntArray? = SparseIntArray()

        init {
            sViewsWithIds!!.put(2131362255, 11)
            sViewsWithIds!!.put(2131363948, 12)
            sViewsWithIds!!.put(2131363934, 13)
            sViewsWithIds!!.put(2131365064, 14)
        }
    }

    /**
     * The number passed to each CallbackClickListener is the source id that
     * _internalCallbackOnClick switches on; for example, mCallback43 carries 6, the branch that
     * leaves select mode.
     */
    private val mCallback43: View.OnClickListener
    private val mCallback41: View.OnClickListener
    private val mCallback39: View.OnClickListener
    private val mCallback42: View.OnClickListener
    /**
     * Created lazily in executeBindings and reused on later passes, so only its page reference
     * changes between binds.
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

    private val mCallback40: View.OnClickListener
    private val mCallback38: View.OnClickListener

    /**
     * mapBindings fills a 15-slot array, indices 0 to 14, which the private constructor casts into
     * typed views.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            15,
            sIncludes,
            sViewsWithIds
        )
    )

    /**
     * Each view's tag is cleared once mapBindings has located it. invalidateAll runs last so that
     * the first pass binds every view.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(bindingComponent, root, 3, bindings[11] as FrameLayout, bindings[3] as TextView, bindings[13] as RecyclerView, bindings[12] as SwipeRefreshLayout, bindings[14] as QMUIRoundLinearLayout) {
        this.editText.tag = null
        this.mboundView0 = bindings[0] as FrameLayout
        this.mboundView0.tag = null
        this.mboundView1 = bindings[1] as LinearLayout
        this.mboundView1.tag = null
        this.mboundView10 = bindings[10] as TextView
        this.mboundView10.tag = null
        this.mboundView2 = bindings[2] as LinearLayout
        this.mboundView2.tag = null
        this.mboundView4 = bindings[4] as TextView
        this.mboundView4.tag = null
        this.mboundView5 = bindings[5] as QMUIRoundFrameLayout
        this.mboundView5.tag = null
        this.mboundView6 = bindings[6] as LinearLayout
        this.mboundView6.tag = null
        this.mboundView7 = bindings[7] as TextView
        this.mboundView7.tag = null
        this.mboundView8 = bindings[8] as TextView
        this.mboundView8.tag = null
        this.mboundView9 = bindings[9] as TextView
        this.mboundView9.tag = null
        setRootTag(root)
        this.mCallback39 = CallbackClickListener(this, 2)
        this.mCallback43 = CallbackClickListener(this, 6)
        this.mCallback42 = CallbackClickListener(this, 5)
        this.mCallback40 = CallbackClickListener(this, 3)
        this.mCallback38 = CallbackClickListener(this, 1)
        this.mCallback41 = CallbackClickListener(this, 4)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending.
            return this.mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 32 is part of every mask that executeBindings checks (32, 40, 49, 50, 52, 55),
            // so the next pass runs every branch.
            this.mDirtyFlags = 32L
        }
        requestRebind()
    }

    /**
     * The local ids match the updateLiveDataRegistration calls in executeBindings: 0 is
     * singleSelection, 1 is selectedCount and 2 is selectMode.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                onChangeViewModelFileCount(obj as MutableLiveData<Boolean?>?, fieldId)
            }
            1 -> {
                onChangeViewModelMSelectNum(obj as MutableLiveData<Int?>?, fieldId)
            }
            2 -> {
                onChangeViewModelSelectStatus(obj as MutableLiveData<Boolean?>?, fieldId)
            }
            else -> {
                false
            }
        }
    }

    /**
     * Registered under id 0 for singleSelection. Only fieldId 0 marks bit 1; returning true tells
     * the base class that a rebind is due.
     */
    private fun onChangeViewModelFileCount(liveData: MutableLiveData<Boolean?>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 1
        }
        return true
    }

    /**
     * Registered under id 1 for selectedCount, and marks bit 2 so that the count text is rebound.
     */
    private fun onChangeViewModelMSelectNum(liveData: MutableLiveData<Int?>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 2
        }
        return true
    }

    /**
     * Registered under id 2 for selectMode, and marks bit 4 so that the label and the visibility
     * of mboundView5 are rebound.
     */
    private fun onChangeViewModelSelectStatus(liveData: MutableLiveData<Boolean?>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 4
        }
        return true
    }

    /**
     * Bit 8 appears only in mask 40, so a new page rebinds just the back listener on mboundView2
     * and leaves the LiveData views alone.
     */
    override fun setPage(page: PrivacyGalleryListFragment?) {
        this.mPage = page
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 8
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    /**
     * Returns false for any id other than 14 or 18, which tells the caller that this binding has
     * no such variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (14 == variableId) {
            setPage(variable as PrivacyGalleryListFragment?)
        } else {
            if (18 != variableId) {
                return false
            }
            setViewModel(variable as PrivacyGalleryListViewModel?)
        }
        return true
    }

    /**
     * Bit 16 appears in masks 49, 50 and 52, so a new view model re-reads and re-registers all
     * three LiveData values but leaves the click listeners untouched.
     */
    override fun setViewModel(viewModel: PrivacyGalleryListViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 16
        }
        notifyPropertyChanged(18)
        super.requestRebind()
    }

    public override fun executeBindings() {
        // Snapshotting and zeroing the flags under the lock means that a change arriving mid-pass
        // sets fresh bits and queues another pass instead of being lost.
        var dirtyFlags: Long = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0
            flags
        }
        val page = this.mPage
        val viewModel = this.mViewModel
        val onClickListenerImpl: OnClickListenerImpl?
        if ((dirtyFlags and 40) != 0L && page != null) {
            var impl: OnClickListenerImpl? = this.mPageOnClickBackHomeAndroidViewViewOnClickListener
            if (impl == null) {
                impl = OnClickListenerImpl()
                this.mPageOnClickBackHomeAndroidViewViewOnClickListener = impl
            }
            onClickListenerImpl = impl.setValue(page)
        } else {
            onClickListenerImpl = null
        }
        var safeUnbox = false
        var selectNumText: String? = null
        var selectStatus = false
        var editTextLabel: String? = null
        // 55 is 1, 2, 4, 16 and 32 combined, so the block is skipped when only the page changed.
        if ((55L and dirtyFlags) != 0L) {
            // 49 is singleSelection|viewModel|32. A new view model must be re-read because it brings new
            // LiveData objects.
            if ((dirtyFlags and 49) != 0L) {
                val fileCount = viewModel?.singleSelection
                updateLiveDataRegistration(0, fileCount)
                safeUnbox = ViewDataBinding.safeUnbox(fileCount?.value)
            }
            // Mask 50 is selectedCount, viewModel and full rebind; a null view model or value
            // leaves the text null.
            if ((dirtyFlags and 50) != 0L) {
                val selectNum = viewModel?.selectedCount
                updateLiveDataRegistration(1, selectNum)
                selectNumText = selectNum?.value?.toString()
            }
            // Mask 52 is selectMode, viewModel and full rebind. For example, with selectMode true,
            // safeUnbox yields true, the first label is picked and mboundView5 is shown; with null
            // it yields false.
            val selectStatusFlags = dirtyFlags and 52
            if (selectStatusFlags != 0L) {
                val status = viewModel?.selectMode
                updateLiveDataRegistration(2, status)
                selectStatus = ViewDataBinding.safeUnbox(status?.value)
                if (selectStatusFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (selectStatus) 128L else 64L
                }
                editTextLabel = if (selectStatus) "全选" else "编辑"
            }
        }
        // Uses the same mask as the block that computes the label and status, so the views are
        // never set from the default values.
        if ((dirtyFlags and 52) != 0L) {
            TextViewBindingAdapter.setText(this.editText, editTextLabel)
            BindingAdapters.setVisible(this.mboundView5, selectStatus)
        }
        // Bit 32 is set only by invalidateAll, so these listeners and styles are applied once per
        // full rebind and stay fixed in between.
        if ((32L and dirtyFlags) != 0L) {
            CornerRadiusAdapter.setOnClickWithInterval(this.editText, this.mCallback39, null)
            Effect.applyTo(this.mboundView1)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView1, this.mCallback38, null)
            Effect.applyTo(this.mboundView10)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView10, this.mCallback43, null)
            CornerRadiusAdapter.setRadius(this.mboundView6, 19.0f)
            Effect.applyTo(this.mboundView7)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView7, this.mCallback40, null)
            Effect.applyTo(this.mboundView8)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView8, this.mCallback41, null)
            Effect.applyTo(this.mboundView9)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView9, this.mCallback42, null)
        }
        if ((dirtyFlags and 40) != 0L) {
            onClickListenerImpl?.let { CornerRadiusAdapter.setOnClickWithInterval(this.mboundView2, it, null) }
        }
        if ((dirtyFlags and 50) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView4, selectNumText)
        }
        // mboundView8 is shown only while singleSelection holds true, which matches the guard on
        // its click in source id 4.
        if ((49L and dirtyFlags) != 0L) {
            BindingAdapters.setVisible(this.mboundView8, safeUnbox)
        }
    }

    /**
     * Each branch reads mPage at click time and returns when it is null, so clicks before setPage
     * do nothing.
     */
    final override fun _internalCallbackOnClick(sourceId: Int, view: View?) {
        var page: PrivacyGalleryListFragment
        when (sourceId) {
            // rewardTime must hold a value, or the !! throws. For example, a value of 2 opens the
            // reward dialog, while 3 or more shows an interstitial and then requests storage
            // permission.
            1 -> {
                page = this.mPage ?: return
                if (page.viewModel.rewardTime.value!! < 3) {
                    val activity = page.requireActivity()
                    DialogLauncher.showRewardDialog(activity, "gallery_reward", page.rewardViewModel, RewardFlowSelector(page))
                } else {
                    page.showInterstitialAd("video_inter", DefaultNoOpCallback)
                    page.requestStoragePermission()
                }
            }
            // With an empty item list only a toast is shown. Otherwise the count view becomes
            // visible, and selectMode must hold a value for the !! checks.
            2 -> {
                page = this.mPage ?: return
                if (page.viewModel.items.size == 0) {
                    ToastUtils.showToast(page, "这里什么都没有哦~")
                } else {
                    page.binding.videoSelectNum.visibility = View.VISIBLE
                    if (!page.viewModel.selectMode.value!!) {
                        page.viewModel.selectMode.value = !page.viewModel.selectMode.value!!
                        page.viewModel.items[0].isSelect.set(true)
                        // map is used only for its side effect, which puts every item into the
                        // selectable state.
                        page.viewModel.items.map { it.selectStatus.set(true) }
                    } else {
                        // selects at most the first three items
                        val count = if (page.viewModel.items.size <= 3) page.viewModel.items.size else 3
                        for (index in 0 until count) {
                            page.viewModel.items[index].isSelect.set(true)
                        }
                    }
                    // The count covers every item marked selected. For example, in select mode
                    // with five items and none selected before, the first three are marked and the
                    // count becomes 3.
                    page.viewModel.selectedCount.value = page.viewModel.items.filter { it.isSelect.get() }.size
                }
            }
            // Opens a confirm dialog whose callback, ExportFileCallback, receives the page.
            3 -> {
                page = this.mPage ?: return
                val activity = page.requireActivity()
                DialogLauncher.showHintDialog(activity, "确认要导出改文件吗?", "将选中的文件导出至手机后,私密安全空间内的文件将恢复到手机本地,且不需要输入密码就能查看", "确认", "取消", 0, ExportFileCallback(page))
            }
            4 -> {
                page = this.mPage ?: return
                // Acts only when singleSelection holds true. A false or null value ignores the click.
                if (page.viewModel.singleSelection.value != true) {
                    return
                }
                val selected = page.viewModel.items.filter { it.isSelect.get() }
                val viewModel = page.viewModel
                val activity = page.requireActivity()
                // The dialog works on the first selected item only. With none selected, nothing
                // opens.
                val privacyGallery = selected.firstOrNull() ?: return
                AdDialogShower.create(PrivacyGalleryDialogBinder(privacyGallery, viewModel, ActionCallback(page))).show(activity)
            }
            // Opens a confirm dialog whose callback, DeleteFileCallback, receives the page.
            5 -> {
                page = this.mPage ?: return
                val activity = page.requireActivity()
                DialogLauncher.showHintDialog(activity, "删除文件", "删除文件无法恢复,是否确认将文件从应用里删除", "确认", "取消", 0, DeleteFileCallback(page))
            }
            // Leaves select mode, then clears both the selectable and the selected flags on every
            // item, which undoes what source id 2 set.
            6 -> {
                page = this.mPage ?: return
                page.viewModel.selectMode.value = false
                page.viewModel.items.map {
                    it.selectStatus.set(false)
                    it.isSelect.set(false)
                }
                // View.INVISIBLE hides the count but keeps its layout space.
                page.binding.videoSelectNum.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Holds the page so that a single instance can be reattached on each rebind instead of being
     * recreated.
     */
    class OnClickListenerImpl : View.OnClickListener {
        private var value: PrivacyGalleryListFragment? = null
        override fun onClick(view: View) {
            // executeBindings attaches this listener only after setValue has been given a non-null
            // page, so value is set by the time a click arrives.
            val page = this.value!!
            ActivityRouter.startFragment(ActivityRouter(page), HomePageFragment::class.java)
            page.showInterstitialAd("back_home_inter", BackHomeAdPlacement)
        }

        /**
         * Returning null for a null page lets the caller skip attaching a listener that has no
         * page to act on.
         */
        fun setValue(page: PrivacyGalleryListFragment?): OnClickListenerImpl? {
            this.value = page
            return if (page == null) null else this
        }
    }
}
