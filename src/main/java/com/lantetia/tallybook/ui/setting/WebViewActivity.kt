/*
 * Loads the page named by the "url" extra into a WebView with JavaScript on, and titles the bar
 * from "keytitle" or a fixed default.
 */
package com.lantetia.tallybook.ui.setting

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.lantetia.tallybook.R
import com.lantetia.tallybook.widget.TitleBarLayout

class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        val webView: WebView = findViewById(R.id.webview)
        val titleBarLayout: TitleBarLayout = findViewById(R.id.title)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("keytitle")
        titleBarLayout.setTitle(title ?: "家用记账本")
        // With no url the title is still set, but the WebView stays empty.
        if (url == null) {
            return
        }
        // LOAD_NO_CACHE makes the page load from the network instead of the cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.loadUrl(url)
    }

}
