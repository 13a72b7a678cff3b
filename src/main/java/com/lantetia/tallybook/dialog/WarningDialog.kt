package com.lantetia.tallybook.dialog

import android.content.Context
import android.view.View

import com.lxj.xpopup.core.CenterPopupView
import com.lantetia.tallybook.R

/**
 * Asks before deleting an account book. listener runs only on confirm, after the dialog is
 * dismissed.
 */
class WarningDialog(context: Context, val listener: () -> Unit) : CenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_warning

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.ok).setOnClickListener {
            dismiss()
            listener()
        }
        findViewById<View>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }
}
