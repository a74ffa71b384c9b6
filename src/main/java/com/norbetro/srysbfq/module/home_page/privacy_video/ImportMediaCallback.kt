/*
 * Imports the picked media items into the folder `file`. For each item, a chain of view-model jobs
 * resolves a real path, copies the file into the folder under a free name and saves a PrivacyVideo
 * record. The item's chain then counts itself finished, on success or on error, through the shared
 * AtomicInteger. The call that brings the count up to the list size hides the loading state and
 * asks whether to delete the originals. After the answer, it resets the selection and refreshes
 * the list.
 */
package com.norbetro.srysbfq.module.home_page.privacy_video

import callback.ResultCallback
import com.luck.picture.lib.entity.LocalMedia
import com.norbetro.srysbfq.data.adapter.DialogLauncher
import com.norbetro.srysbfq.data.bean.PrivacyVideo
import files.FileCopier
import java.io.File
import java.util.Collections
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import logging.LogHolder

class ImportMediaCallback(
    val fragment: PrivacyVideoListFragment,
    val file: File?
) : ResultCallback<LocalMedia> {
    /**
     * Cancelling the picker only clears the selection; nothing is resolved or copied.
     */
    override fun onCancel() {
        fragment.viewModel.resetSelection()
    }

    override fun onResult(imgList: ArrayList<LocalMedia?>) {
        val count = imgList.size
        // This is taken once, so every renamed copy from one import shares the same prefix. For
        // example, item 2 named clip.mp4 becomes <batchTime>_2_clip.mp4.
        val batchTime = Date().time
        val finished = AtomicInteger(0)
        // Only this list is read by the delete step, and it is read through a toList() snapshot.
        val imported = Collections.synchronizedList(ArrayList<LocalMedia?>())
        // Once every item has finished, offer to delete the originals of the imported ones
        fun finishOne() {
            // With count 3, the first two calls return here and the third goes on. For an empty
            // list no item calls this, so no dialog is shown.
            if (finished.incrementAndGet() != count) return
            fragment.viewModel.hideLoading()
            DialogLauncher.showHintDialog(fragment.requireActivity(),"小提示","有文件即将导入到当前文件，是否删除手机系统内的源文件","删除文件","保留原文件", 0) { deleteOriginal ->
                if (deleteOriginal) {
                    // Starts one delete job for every imported item.
                    imported.toList().map { media ->
                        val deleteJob = fragment.viewModel.execute {
                            fragment.viewModel.deleteSourceFile(fragment.requireContext(), media)
                        }
                        deleteJob.onSuccess { }
                        deleteJob
                    }
                }
                // This runs whichever button is chosen. The refresh follows as soon as the delete
                // jobs are started, not after they finish.
                fragment.viewModel.resetSelection()
                // Reloads the list so the imported videos show.
                fragment.viewModel.refresh()
            }
        }
        val i = (0 until count)
        for (index in i) {
            val indexRef = index
            // This is called once per item, while hideLoading is called only once, by the last
            // finishOne.
            fragment.viewModel.showLoading("正在导入中,请稍后")
            val progressJob = fragment.viewModel.execute {
                fragment.viewModel.resolveFilePath(fragment.requireContext(), imgList[indexRef]!!.availablePath)
            }
            progressJob.onSuccess { extractedPath ->
                val rawFile = File(extractedPath)
                // file must be non-null here; a name already taken in the folder (checked on the
                // copy's turn, after the earlier copies) gets the batch time and item index in
                // front.
                val targetPath = file!!.absolutePath + "/"
                val importJob = fragment.viewModel.execute {
                    var targetFile = File(targetPath + rawFile.name)
                    // The existence check runs inside the copy job. A clash with a file already in
                    // the folder switches to the prefixed name; otherwise the original name is
                    // kept.
                    if (targetFile.exists()) targetFile = File(targetPath + batchTime + "_" + indexRef + "_" + rawFile.name)
                    FileCopier.copyFile(rawFile, targetFile) {}
                }
                importJob.onSuccess { targetFile ->
                    PrivacyVideo(Date().time, extractedPath, targetFile.absolutePath, rawFile.name).save()
                    // Only items whose copy succeeded are added here, so only their source files
                    // can be deleted later.
                    imported.add(imgList[indexRef])
                    finishOne()
                }
                importJob.onError { error ->
                    LogHolder.logger.error(error)
                    finishOne()
                }
            }
            progressJob.onError { error ->
                LogHolder.logger.error(error)
                // A failed path lookup skips the copy entirely and is likewise counted as
                // finished.
                finishOne()
            }
        }
    }
}
