package lib.common.base.share

import android.app.Activity
import android.content.Intent
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Shares the app as text through the system share sheet.
 */
object ShareHelper {

    private const val QQ_PACKAGE = "com.tencent.mobileqq"

    /**
     * For SHARE_MEDIA.QQ the text goes straight to QQ when it is installed; otherwise the share
     * sheet lets the user pick an app.
     */
    fun shareToQq(activity: Activity, platform: SHARE_MEDIA) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, "家用记账本，简单好用的记账软件：https://files.example/tallybook/")
        }
        if (platform == SHARE_MEDIA.QQ) {
            val qqIntent = Intent(intent).setPackage(QQ_PACKAGE)
            if (qqIntent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(qqIntent)
                return
            }
        }
        activity.startActivity(Intent.createChooser(intent, "分享到"))
    }
}
