/*
 * Builds the about screen: initViews wires rows to private handlers and fills the version label.
 * Two rows open WebViewActivity with "url" and "keytitle" extras, which that screen reads for its
 * page and title. One row tries an external chat app through a custom URI.
 */
package com.lantetia.tallybook.ui.setting

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import app.config.AppLinks
import com.hjq.toast.ToastUtils
import com.lantetia.tallybook.base.BaseActivityKt
import com.lantetia.tallybook.databinding.ActivityAboutBinding

class AboutActivity : BaseActivityKt<ActivityAboutBinding>(ActivityAboutBinding::inflate) {

    /**
     * Reads versionName from this app's own PackageInfo with flags 0; on NameNotFoundException it
     * prints the trace and returns the initial value.
     */
    private fun getVersionName(): String {
        var versionName = ""
        try {
            //获取packagemanager的实例
            val packageManager: PackageManager = this.packageManager
            val packageInfo: PackageInfo = packageManager.getPackageInfo(this.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName;
    }

    /**
     * The extra keys must match what WebViewActivity reads, or that screen shows its default title
     * and loads nothing.
     */
    private fun openPrivacyPolicy(view: View) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", AppLinks.privacyUrl)
        intent.putExtra("keytitle", "隐私政策")
        startActivity(intent)
    }

    private fun openUserAgreement(view: View) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", AppLinks.agreementUrl)
        intent.putExtra("keytitle", "用户协议")
        startActivity(intent)
    }

    /**
     * If no installed app handles this URI scheme, startActivity throws, and the catch shows a
     * toast instead of crashing.
     */
    private fun openQqChat(view: View) {
        try {
            startActivity(
                Intent(
                    "android.intent.action.VIEW", Uri.parse(
                        "mqqwpa://im/chat?chat_type=wpa&uin=100000000&version=1"
                    )
                )
            )
        } catch (e: java.lang.Exception) {
            ToastUtils.show("没有安装QQ")
        }
    }

    private fun showLatestVersion(view: View) {
        ToastUtils.show("已是最新版本")
    }

    override fun initViews() {
        binding.textOne.setOnClickListener {
            openPrivacyPolicy(it)
        }
        binding.textTwo.setOnClickListener {
            openUserAgreement(it)
        }
        binding.textThree.setOnClickListener {
            openQqChat(it)
        }
        binding.textFour.text = getVersionName()
        binding.versionContainer.setOnClickListener {
            showLatestVersion(it)
        }
    }

}
