/*
 * A bottom login popup that is gated on a consent checkbox. The s1 and s2 texts open
 * WebViewActivity with the privacy or agreement URL and a title. The wx and qq buttons check cb
 * first, then call the listener with 1 or 0 respectively and dismiss the popup.
 */
package com.lantetia.tallybook.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.lantetia.tallybook.R
import com.lantetia.tallybook.ui.setting.WebViewActivity

import app.config.AppLinks

open class LoginDialog(context: Context, val listener: (type: Int) -> Unit) : BottomPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_login

    override fun onCreate() {
        super.onCreate()

        val cb = findViewById<CheckBox>(R.id.cb)
        findViewById<TextView>(R.id.s1).setOnClickListener {
            // Uses the same url and keytitle extra keys as PrivacyDialog.LinkSpan.
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", AppLinks.privacyUrl)
            intent.putExtra("keytitle", "隐私政策")
            context.startActivity(intent)
        }

        findViewById<TextView>(R.id.s2).setOnClickListener {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", AppLinks.agreementUrl)
            intent.putExtra("keytitle", "用户协议")
            context.startActivity(intent)
        }

        findViewById<ImageView>(R.id.close).setOnClickListener {
            smartDismiss()
        }

        // If the checkbox is not ticked, only a toast is shown: the listener is not called and the
        // dialog stays open.
        findViewById<View>(R.id.wx).setOnClickListener {
            if (!cb.isChecked) {
                ToastUtils.show("请阅读并同意隐私政策和用户协议后再登录")
                return@setOnClickListener
            }

            // The listener is called before dismissal is requested.
            listener(1)
            smartDismiss()
        }

        findViewById<View>(R.id.qq).setOnClickListener {
            if (!cb.isChecked) {
                ToastUtils.show("请阅读并同意隐私政策和用户协议后再登录")
                return@setOnClickListener
            }

            listener(0)
            smartDismiss()
        }
    }
}
