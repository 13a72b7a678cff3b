/*
 * Shows the signed-in user's avatar and name from CloudManager, and sends the logout and
 * account-cancellation rows to AccountNavigator with this activity as context.
 */
package com.lantetia.tallybook.ui.setting

import android.graphics.Paint
import android.view.View
import app.sync.cloud.CloudManager
import app.shared.core.util.AccountNavigator
import com.bumptech.glide.Glide
import com.lantetia.tallybook.R
import com.lantetia.tallybook.base.BaseActivityKt
import com.lantetia.tallybook.databinding.ActivityUserSettingBinding

open class UserSettingActivity : BaseActivityKt<ActivityUserSettingBinding>(ActivityUserSettingBinding::inflate) {

    /**
     * Bound to the exit-login row.
     */
    private fun logOut(view: View) {
        AccountNavigator.logout(this)
    }

    /**
     * Any exception from cancellation is printed and swallowed, so the screen stays open with no
     * message to the user.
     */
    private fun cancelAccount(view: View) {
        try {
            AccountNavigator.cancelAccount(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNoopClick(view: View) {
    }

    override fun initViews() {
        // Glide shows the icon_wdl placeholder until the avatar loads.
        Glide.with(this).load(CloudManager.getInstance().getUserIcon()).placeholder(R.mipmap.icon_wdl)
            .into(binding.ivavatar)
        binding.name.text = CloudManager.getInstance().getUserName()
        binding.llName.setOnClickListener {
            onNoopClick(it)
        }
        binding.exitLogin.setOnClickListener {
            logOut(it)
        }
        // OR-ing the flag keeps the paint's existing flags and only adds the underline.
        binding.cancellation.paint.flags = binding.cancellation.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        binding.cancellation.setOnClickListener {
            cancelAccount(it)
        }
    }

}
