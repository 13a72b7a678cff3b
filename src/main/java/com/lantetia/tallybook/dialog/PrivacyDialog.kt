/*
 * A centered consent popup that shows the privacy text with two tappable links and records the
 * user's decision in MMKV under the key "privacy". Agreeing stores true, dismisses the popup and
 * runs consumer. Refusing stores false, dismisses it and calls
 * ActivityLifecycleTracker.finishAll(). LinkSpan opens WebViewActivity with its URL and title and
 * draws the link in its color without an underline.
 */
package com.lantetia.tallybook.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.lantetia.tallybook.R
import com.lantetia.tallybook.ui.setting.WebViewActivity
import com.tencent.mmkv.MMKV

import app.config.AppLinks
import app.lifecycle.ActivityLifecycleTracker

class PrivacyDialog(val activity: Activity, val consumer: Runnable) : CenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.dialog_privacy

    override fun onCreate() {
        super.onCreate()

        val content = context.getString(R.string.privacy_str)
        val span = SpannableString(content)
        // Each span covers the last occurrence of its four-character phrase, so the end index is
        // the start index plus 4.
        span.setSpan(LinkSpan(context, Color.parseColor("#C94DA5"), AppLinks.agreementUrl,"用户协议"),
            content.lastIndexOf("用户协议"), content.lastIndexOf("用户协议") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(LinkSpan(context, Color.parseColor("#C94DA5"),AppLinks.privacyUrl,"隐私政策"),
            content.lastIndexOf("隐私政策"), content.lastIndexOf("隐私政策") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.desc).apply {
            // LinkMovementMethod lets the TextView pass taps to the ClickableSpans, and the
            // transparent highlight color keeps a pressed link from being tinted.
            movementMethod = LinkMovementMethod.getInstance()
            text = span
            highlightColor = resources.getColor(android.R.color.transparent)
        }

        findViewById<View>(R.id.cancel).setOnClickListener {
            MMKV.defaultMMKV().encode("privacy", false)
            smartDismiss()
            ActivityLifecycleTracker.finishAll()
        }

        findViewById<View>(R.id.agree).setOnClickListener {
            // The flag is written before consumer runs, so anything consumer starts already sees
            // the stored consent.
            MMKV.defaultMMKV().encode("privacy", true)
            smartDismiss()
            consumer.run()
        }
    }

    class LinkSpan(val context: Context, val color: Int, var url: String, var title: String) : ClickableSpan() {

        override fun onClick(widget: View) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("keytitle", title)
            context.startActivity(intent)
        }

        /**
         * Applies the span color to the link text and removes the default underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }

}
