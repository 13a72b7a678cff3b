/*
 * Shows the signed-in user's nickname and icon and sends taps on the profile row either to a
 * settings screen or to a QQ login. initViews wires each menu row to an action. onStart calls
 * refreshUserInfo, so the header follows the CloudManager login state each time the fragment
 * becomes visible. After a successful login, onLoginSuccess compares the UID stored under
 * LegacyDataMigrator.UID_KEY with the new user id and, if they differ, clears local records and
 * pending tasks. It then syncs account books on TaskExecutor and uploads local data once that sync
 * reports back.
 */
package com.lantetia.tallybook.ui.home

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.hjq.toast.ToastUtils
import com.lantetia.tallybook.R
import com.lxj.xpopup.XPopup
import com.lantetia.tallybook.base.BaseFragmentKt
import com.lantetia.tallybook.databinding.FragmentUserBinding
import com.lantetia.tallybook.ext.isIntentSafe
import com.lantetia.tallybook.ext.putExtras
import com.lantetia.tallybook.manager.DataManager
import com.lantetia.tallybook.manager.WaitingProcessManager
import com.lantetia.tallybook.ui.manager.CategoryManagerActivity
import com.lantetia.tallybook.ui.setting.AboutActivity
import com.lantetia.tallybook.ui.setting.UserSettingActivity
import com.lantetia.tallybook.ui.setting.WebViewActivity
import com.tencent.mmkv.MMKV
import com.umeng.socialize.bean.SHARE_MEDIA
import app.init.LegacyDataMigrator
import app.sync.ShareLogin
import app.sync.cloud.CloudManager
import app.util.TaskExecutor
import lib.common.base.share.ShareHelper

class UserFragment : BaseFragmentKt<FragmentUserBinding>(FragmentUserInflater) {


    override fun initViews() {
        // The same tap opens settings for a logged-in user and starts login otherwise;
        // handleUserClick makes that choice on each click.
        binding.loginLayout.setOnClickListener {
            handleUserClick()
        }

        binding.categoryManagerText.setOnClickListener {
            activity?.let {
                it.startActivity(Intent(it, CategoryManagerActivity::class.java).putExtras())
            }
        }

        binding.giveStarText.setOnClickListener {
            openAppMarket()
        }

        binding.connectText.setOnClickListener {
            contactQq()
        }

        binding.aboutText.setOnClickListener {
            activity?.let {
                it.startActivity(Intent(it, AboutActivity::class.java).putExtras())
            }
        }

        binding.shareText.setOnClickListener {
            ShareHelper.shareToQq(requireActivity(), SHARE_MEDIA.QQ)
        }

        binding.dataUpdateText.setOnClickListener {
            openDataMigrate()
        }
    }


    /**
     * Runs from the loginWithQq success callback after the loading dialog closes. It fills the
     * header straight from CloudManager instead of waiting for the next onStart.
     */
    private fun onLoginSuccess() {
        val userInfo = CloudManager.getInstance()
        ToastUtils.show("登录成功")
        Glide.with(this)
            .load(userInfo.userIcon)
            .placeholder(R.mipmap.icon_wdl)
            .into(binding.userIcon)
        binding.nicknameText.text = userInfo.userName
        // MMKV's decodeString returns null when no UID is stored, so a missing UID also counts as
        // a different user unless userId is null too.
        if (MMKV.defaultMMKV().decodeString(LegacyDataMigrator.UID_KEY) != userInfo.userId) {
            //当前登录用户与本地记录的用户不同，清空本地数据
            DataManager.removeAllForSynchronized()
            WaitingProcessManager.deleteAllTasks()
        }
        (requireActivity() as MainActivity).updateUserInfo()

        //同步账本后刷新记录并上传本地数据
        TaskExecutor.executeTask {
            // The refresh and the upload run inside syncAccounts' callback, so records are
            // reloaded against the synced books before local data is uploaded.
            CloudManager.getInstance().syncAccounts {
                (requireActivity() as MainActivity).refresh(isUpdateUser = true)
                CloudManager.getInstance().uploadAll()
            }
        }
    }


    /**
     * Both branches set the icon, so logging out replaces any earlier avatar with the placeholder.
     * The nickname is overwritten only when the cloud name is non-empty; otherwise the current
     * text stays.
     */
    private fun refreshUserInfo() {
        if (CloudManager.isLoggedIn()) {
            if (!TextUtils.isEmpty(CloudManager.getInstance().userName)) {
                binding.nicknameText.text = CloudManager.getInstance().userName
            }

            Glide.with(this)
                .load(CloudManager.getInstance().userIcon)
                .placeholder(R.mipmap.icon_wdl)
                .into(binding.userIcon)
        } else {

            Glide.with(this)
                .load(R.mipmap.icon_wdl)
                .placeholder(R.mipmap.icon_wdl)
                .into(binding.userIcon)

            binding.nicknameText.text = "QQ登录"
        }
    }

    private fun openDataMigrate() {
        val intent = Intent(activity, WebViewActivity::class.java).apply {
            putExtra("url", "http://files.example/tallybook/data_migrate.html")
            putExtra("keytitle", "")
        }
        startActivity(intent)
    }

    /***
     * 跳转到应用市场
     */
    private fun openAppMarket() {
        val packageName = context?.packageName
        val uri = Uri.parse(String.format("market://details?id=%s", packageName))
        // isIntentSafe checks for an activity that can handle the market URI before launching, so
        // a device with no store gets a toast instead.
        if (isIntentSafe(requireActivity(), uri)) {
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            requireActivity().startActivity(intent)
        } else {
            ToastUtils.show("无法打开应用市场")
        }
    }

    fun contactQq() {
        val qq = "123456789"
        val url = "mqqwpa://im/chat?chat_type=wpa&uin=$qq&version=1" //调起QQ客户端聊天
        // startActivity throws when no app handles the mqqwpa scheme; the catch turns that into a
        // toast.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.show("没有安装QQ")
        }
    }

    fun handleUserClick() {
        if (CloudManager.isLoggedIn()) {
            // The current nickname and icon go along as extra pairs, so the settings screen can
            // show them.
            val params = listOf(
                "nickname" to CloudManager.getInstance().userName,
                "usericon" to CloudManager.getInstance().userIcon,
            ).toTypedArray()
            activity?.let {
                it.startActivity(
                    Intent(
                        it,
                        UserSettingActivity::class.java
                    ).putExtras(*params)
                )
            }
        } else {
            // Touching outside cannot close the loading dialog, so it stays until one of the two
            // login callbacks below dismisses it.
            val dialog = XPopup.Builder(activity).dismissOnTouchOutside(false)
                .asLoading("正在登录")
                .show()
            ShareLogin.loginWithQq(requireActivity(), SHARE_MEDIA.QQ, {
                dialog.dismiss()
                onLoginSuccess()
            }, {
                dialog.dismiss()
            })
        }
    }

    override fun onStart() {
        super.onStart()
        refreshUserInfo()
    }
}
