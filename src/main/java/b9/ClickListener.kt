/*
 * Routes a click to one of several unrelated handlers chosen by an integer type code fixed at
 * construction; each branch casts the stored target to the class it expects and works on that
 * object's fields. The branches cover, among others, passing a chosen effect item to a consumer,
 * blocking navigation while Q is set, opening a confirmation dialog for an exclusive filter,
 * removing a face entry together with its stored download record, and opening the media picker
 * preloaded with the timeline's video and image assets. Any code outside 0..9 falls to the last
 * branch, which finishes a WebAct. If the code and the target's type don't match, the click throws
 * ClassCastException.
 */
package b9

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.media3.exoplayer.analytics.h0_2
import bg.MaterialItem
import analytics.Analytics
import com.huawei.hms.audioeditor.ui.R
import com.huawei.hms.audioeditor.ui.editor.panel.adapter.EffectTypeAdapter
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioRecorderPanelFragment
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset
import com.huawei.hms.videoeditor.ui.common.bean.MediaData
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectItemFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.blockface.FaceBlockingFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.blockface.b_2
import com.huawei.hms.videoeditor.ui.mediaeditor.crop.AssetCropFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.activity.CreateFilterActivity
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.fragment.ExclusiveFilterPanelFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.j_2
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextFlowerFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.fragment.EditPreviewFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity
import com.huawei.hms.videoeditorkit.sdkdemo.R as DemoR
import com.rainy.base.WebAct
import app.download.db.DownloadRecordDao
import app.download.db.MaterialEntity
import i0.ToastBuilder
import ig.ExclusiveFilterDialog
import jh.FaceItem
import kf.DataManager
import lg.ConfirmDialog
import view.click.IndexedConsumer
import app.util6.LogUtils
import ym.QueryParam
import java.util.concurrent.CopyOnWriteArrayList

class ClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val holder = target as EffectTypeAdapter.a_2
                val adapter = holder.`this$0`
                // adapterPosition can be -1 (RecyclerView.NO_POSITION) while the item is detached
                // or the list is changing, so both bounds are checked before indexing t. A null u
                // means no consumer is set, and the click is then ignored.
                if (adapter.u != null && adapter.t.size > holder.adapterPosition && holder.adapterPosition >= 0) {
                    (adapter.u as IndexedConsumer).accept(holder.adapterPosition, adapter.t[holder.adapterPosition])
                }
            }

            1 -> {
                val fragment = target as AudioRecorderPanelFragment
                // When Q is true the click only shows the click_warn_recording toast; otherwise it
                // navigates to the audio edit menu destination.
                if (fragment.Q) {
                    val context = fragment.context
                    // context!! throws NullPointerException if the fragment has no context when
                    // this branch runs.
                    ToastBuilder.make(context, 0, context!!.resources.getString(R.string.click_warn_recording)).show()
                } else {
                    fragment.v.navigate(R.id.audioEditMenuFragment)
                }
            }

            2 -> {
                val holder = target as ExclusiveFilterDialog
                val callback = holder.listener
                // The confirmation dialog is built only when a listener is set and its outer
                // fragment still has a context; the filter dialog is dismissed in every case.
                if (callback != null) {
                    val dialogCallback = callback as ExclusiveFilterPanelFragment.d
                    val outer = dialogCallback.`this$0`
                    val ctx = outer.context
                    if (ctx != null) {
                        val dlg = ConfirmDialog(ctx)
                        dlg.setContent(outer.getString(DemoR.string.exclusive_filter_tip_text7),
                            outer.getString(DemoR.string.app_confirm),
                            outer.getString(DemoR.string.app_cancel))
                        dlg.messageView.setTextColor(dlg.dialogContext.getColor(DemoR.color.color_text_first_level))
                        dlg.confirmView.setTextColor(dlg.dialogContext.getColor(DemoR.color.color_text_focus))
                        dlg.cancelView.setTextColor(dlg.dialogContext.getColor(DemoR.color.color_text_focus))
                        dlg.dividerView.setBackgroundColor(dlg.dialogContext.getColor(DemoR.color.color_fff_20))
                        dlg.listener = com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.fragment.a_2(dialogCallback)
                        dlg.show()
                    }
                }
                holder.dismiss()
            }

            3 -> {
                val fragment = target as SoundEffectItemFragment
                fragment.E.visibility = View.GONE
                fragment.B.visibility = View.VISIBLE
                fragment.H.j(fragment.J.b, fragment.L)
            }

            4 -> {
                val holder = target as b_2
                // A null u means there is no face to remove; the popup is still dismissed below.
                val sel = holder.u
                if (sel != null) {
                    // sel must be an h0_2 whose t is the FaceBlockingFragment and whose u is the
                    // FaceItem to remove; any other shape throws ClassCastException.
                    val dialog = (sel as h0_2).t as FaceBlockingFragment
                    val item = sel.u as FaceItem

                    dialog.S = true
                    // An explicit iterator lets matching entries be removed from M during the
                    // loop; calling M.remove inside a for-each loop over a standard list would
                    // throw ConcurrentModificationException.
                    val each = dialog.M.iterator()
                    while (each.hasNext()) {
                        val next = each.next() as FaceItem
                        // Entries whose faceId is null or empty never match, so such faces are
                        // never removed here.
                        if (!TextUtils.isEmpty(next.faceId) && next.faceId == item.faceId) {
                            val editPickList = dialog.W.A.value
                            if (editPickList != null && editPickList.size > 0) {
                                // The id is removed from the LiveData's own list, and that same
                                // list is posted again so observers are notified; postValue also
                                // works when called off the main thread.
                                editPickList.removeAll { t -> t == next.faceId }
                                dialog.W.A.postValue(editPickList)
                            }

                            // Delete the stored material entry that belongs to this face
                            val material: MaterialItem = next.material
                            val contentId = material.contentId
                            // A null contentId skips the database cleanup with no log, and an
                            // empty one only logs an error; in both cases the entry is still
                            // removed from M.
                            if (contentId != null) {
                                if (TextUtils.isEmpty(contentId)) {
                                    LogUtils.error("deleteMaterialsCutContent fail because contentId is empty")
                                } else {
                                    val conditions = ArrayList<QueryParam>()
                                    val column = DownloadRecordDao.Properties.contentId
                                    conditions.add(QueryParam.Condition(column, contentId))
                                    val manager = DataManager.Holder.instance
                                    val found = manager.query(MaterialEntity::class.java, conditions)
                                    if (found != null && found.size > 0) {
                                        // Only the first matching record is deleted, even if
                                        // several share the contentId.
                                        manager.delete(found[0] as MaterialEntity)
                                    }
                                }
                            }
                            each.remove()
                        }
                    }
                    dialog.K?.notifyDataSetChanged()

                    // Entries in G that pointed at the removed face are reset to selectable and
                    // unselected, with status "2" and no face id, so they can be chosen again.
                    for (reference in dialog.G as ArrayList<FaceItem>) {
                        if (!TextUtils.isEmpty(reference.faceId) && reference.faceId == item.faceId) {
                            reference.selectable = true
                            reference.status = "2"
                            reference.faceId = null
                            reference.selected = false
                        }
                    }
                    dialog.F?.notifyDataSetChanged()
                    dialog.M()
                }
                holder.dismiss()
            }

            5 -> {
                val fragment = target as AssetCropFragment
                AssetCropFragment.K
                j_2.b_2.a.g()
            }

            6 -> {
                val activity = target as CreateFilterActivity
                val l0 = activity.l0
                // l0 is passed to E.e only when it is non-null; y() runs in either case.
                if (l0 != null) {
                    activity.E.e(l0)
                }
                activity.y()
            }

            7 -> {
                val fragment = target as EditTextFlowerFragment
                // E is hidden and G and H are shown only when L is 0; D.k receives L in every
                // case.
                if (fragment.L == 0) {
                    fragment.E.visibility = View.GONE
                    fragment.G.visibility = View.VISIBLE
                    fragment.H.visibility = View.VISIBLE
                }
                fragment.D.k(fragment.L)
            }

            8 -> {
                val fragment = target as EditPreviewFragment
                EditPreviewFragment.L
                val activity = fragment.w
                // Nothing happens when the fragment's w is null.
                if (activity != null) {
                    val ctx = activity as VideoClipsActivity

                    val intent = Intent(ctx, MediaPickActivity::class.java)
                    val arrayList = ArrayList<MediaData>()

                    if (EditPreviewViewModel.u() != null) {
                        // Iterating a CopyOnWriteArrayList walks a snapshot, so changes made to
                        // the timeline during the loop don't throw.
                        val lanes = EditPreviewViewModel.u().w as CopyOnWriteArrayList<HVEAsset>
                        for (lane in lanes) {
                            // && binds tighter than ||, so an asset is skipped when z is empty or
                            // when its type is neither VIDEO nor IMAGE. For example, an AUDIO
                            // asset with a non-empty z is skipped, while an IMAGE asset with a
                            // non-empty z is kept.
                            if (Analytics.isEmpty(lane.z) || lane.type != HVEAsset.HVEAssetType.VIDEO && lane.type != HVEAsset.HVEAssetType.IMAGE) {
                                continue
                            }

                            val mediaList = MediaData()
                            mediaList.v = lane.z
                            var r = ""
                            // u is taken from the first entry of the activity's M whose v equals
                            // the asset's z; with no match it stays an empty string.
                            for (data in ctx.M) {
                                if (data.v == lane.z) {
                                    r = data.u
                                    break
                                }
                            }
                            mediaList.u = r
                            arrayList.add(mediaList)
                        }
                    }
                    // The list goes in under select_result with action_type 1002, and the picker's
                    // result comes back to the activity under request code 1001.
                    intent.putParcelableArrayListExtra("select_result", arrayList)
                    intent.putExtra("action_type", 1002)
                    ctx.startActivityForResult(intent, 1001)
                }

            }

            9 -> {
                val activity = target as MediaPickActivity
                // A nonzero m0 is reset with y(0) and then w() is called; only when m0 is already
                // 0 does the click toggle S and call A().
                if (activity.m0 != 0) {
                    activity.y(0)
                    activity.w()
                } else {
                    activity.S = !activity.S
                    activity.A()
                }
            }

            else -> {
                val activity = target as WebAct
                WebAct.z
                activity.finish()
            }
        }
    }
}
