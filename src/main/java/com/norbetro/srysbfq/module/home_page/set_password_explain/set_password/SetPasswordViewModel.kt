/*
 * Holds the state of the password page: four digit slots, a list of the slots filled so far, the
 * mode and destination read from the bundle, and the stored password loaded from preferences once
 * at construction. showConfirmDialog shows a two-button dialog and reports which button was
 * pressed.
 */
package com.norbetro.srysbfq.module.home_page.set_password_explain.set_password

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Spanned
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.rainy.dialog.AdDialogShower
import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.databinding.DialogHintLayout2Binding
import com.norbetro.srysbfq.module.base.MYBaseViewModel

class SetPasswordViewModel(application: Application, bundle: Bundle?) :
    MYBaseViewModel(application) {
    val title: MutableLiveData<String> = MutableLiveData("输入新密码")
    /**
     * Holds references to the slot LiveData objects in the order they were filled, so its size
     * runs from 0 to 4.
     */
    val digits: ArrayList<MutableLiveData<String>> = ArrayList()
    val firstDigit = MutableLiveData("")
    val secondDigit = MutableLiveData("")
    val thirdDigit = MutableLiveData("")
    val fourthDigit = MutableLiveData("")
    /**
     * Bundle.getInt returns 0 when the key is absent, so these values are null only when no bundle
     * was passed.
     */
    val setPasswordType = bundle?.getInt("set_password_type")
    val wherePasswordSet = bundle?.getInt("where_set_password")

    //正确密码
    val password = AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE).let { sharedPreferences ->
        sharedPreferences.edit().apply()
        // Read once, with "" as the default when nothing is saved. Later writes to preferences do
        // not update this LiveData unless the fragment sets it itself.
        MutableLiveData(sharedPreferences.getString("file_password", ""))
    }

    /**
     * 显示提示弹窗，点击确认按钮回调 true，点击关闭按钮回调 false
     */
    fun showConfirmDialog(
        activity: FragmentActivity,
        title: String,
        content: Spanned,
        dialogNotarize: String,
        dialogClose: String,
        callBack: (Boolean) -> Unit
    ) {
        AdDialogShower.bindDialog<DialogHintLayout2Binding> {
            addLayout = R.layout.dialog_hint_layout_2
            background = 1f
            transparent = false
            touchable = false
            size = 0.8f

            // Fills in the four texts and wires the two buttons. Each button calls the callback
            // before dismissing the dialog.
            init = { binding, dialog ->
                binding.title.text = title
                binding.content.text = content
                binding.dialogNotarize.text = dialogNotarize
                binding.dialogClose.text = dialogClose

                binding.dialogClose.setOnClickListener {
                    // The close button reports false.
                    callBack.invoke(false)
                    dialog.dismiss()
                }
                binding.dialogNotarize.setOnClickListener {
                    // The confirm button reports true.
                    callBack.invoke(true)
                    dialog.dismiss()
                }
            }
        }.show(activity)
    }
}
