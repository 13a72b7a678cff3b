package app.shared.core.util

import android.app.Activity
import app.sync.cloud.CloudManager
import com.lantetia.tallybook.ui.home.MainActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Account actions of the user settings screen.
 */
object AccountNavigator {

    /**
     * Drops the QQ authorization and the local login, refreshes the main screen and closes
     * activity.
     */
    fun logout(activity: Activity) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.QQ, object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA) {}
            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {}
            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {}
            override fun onCancel(platform: SHARE_MEDIA, action: Int) {}
        })
        CloudManager.getInstance().logout()
        // The main screen may not exist yet, for example when this screen is opened on its own.
        runCatching { MainActivity.current }.getOrNull()?.refresh()
        activity.finish()
    }

    /**
     * Deletes the account's cloud data behind a loading popup. CloudManager dismisses the popup
     * and logs out when it is done.
     */
    fun cancelAccount(activity: Activity) {
        val popup: BasePopupView = XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asLoading("正在注销账号")
            .show()
        CloudManager.getInstance().cancelAccount(popup)
    }
}
