/*
 * Launch screen that opens MainActivity only once the privacy consent flag is stored in MMKV.
 * onCreate closes at once when the task was brought to front. Without the flag it shows a
 * PrivacyDialog that Back and outside touches cannot dismiss, and accepting it runs acceptPrivacy.
 * With the flag it schedules the open directly. The open is posted on a main-looper handler and
 * runs one second later, unless onDestroy has dropped it first.
 */
package com.lantetia.tallybook.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.lantetia.tallybook.R
import com.lantetia.tallybook.app.App
import com.lantetia.tallybook.dialog.PrivacyDialog
import com.lantetia.tallybook.ext.putExtras
import com.lantetia.tallybook.ui.home.MainActivity
import com.tencent.mmkv.MMKV
import com.lxj.xpopup.XPopup

class StartActivity : AppCompatActivity() {

    private lateinit var mmkv: MMKV
    private val handler = Handler(Looper.getMainLooper())

    /** 延迟打开主页 */
    private fun openMainDelayed() {
        // The delay is in milliseconds, so 1000 means one second.
        handler.postDelayed({ openMainActivity(this) }, 1000)
    }

    /** A pending open goes with this screen; one made anew, as on rotation, posts its own. */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun openMainActivity(activity: StartActivity) {
        activity.startActivity(
                putExtras(
                        Intent(activity, MainActivity::class.java)
                )
        )
        activity.overridePendingTransition(R.anim.abc_tooltip_enter, R.anim.abc_tooltip_exit)
        // Finishing here takes the launch screen off the back stack, so Back from MainActivity
        // does not return to it.
        activity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val applicationInfo =
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        applicationInfo.metaData.getString("UMENG_CHANNEL")
        //防止重复启动
        mmkv = MMKV.defaultMMKV()!!
        // This flag means an existing task was resumed, so this instance closes instead of running
        // the consent flow again.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        //进行隐私协议对话框验证
        if (!mmkv.decodeBool("privacy", false))
            XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(
                    PrivacyDialog(this) { acceptPrivacy(this) }
            ).show()
        else
            openMainDelayed()
    }

    private fun acceptPrivacy(activity: StartActivity) {
        //初始化常用SDK
        mmkv.encode("privacy", true)
        App.getInstance().initSdks()
        activity.openMainDelayed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //屏蔽所有物理按键
        return false
    }
}
