/*
 * Serves as the screen for creating an account book or, when an AccountBook arrives in the "data"
 * intent extra, for editing or deleting that book. initViews builds one CoverSelect per cover icon
 * with the first one checked, and points both the OK button and the title bar's right view at
 * addAccountBook. In edit mode it then repoints them at updateAccountBook, fills in the name,
 * shows the delete button and checks the book's cover. coverIndex is shared state: taps in the
 * cover list write it, and saving reads it. Add and update call CloudSync first, change
 * AccountBookManager only inside its callback, and then close the screen.
 */
package com.lantetia.tallybook.ui.manager

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.lantetia.tallybook.R
import com.lantetia.tallybook.base.BaseActivityKt
import com.lantetia.tallybook.data.AccountBook
import com.lantetia.tallybook.data.CoverSelect
import com.lantetia.tallybook.databinding.ActivityAddAccountBookBinding
import com.lantetia.tallybook.dialog.WarningDialog
import com.lantetia.tallybook.ext.cover_icons
import com.lantetia.tallybook.manager.AccountBookManager
import com.lantetia.tallybook.manager.DataManager
import app.sync.cloud.CloudManager
import app.sync.cloud.CloudSync
import com.lxj.xpopup.XPopup
import java.util.UUID

class AddAccountBookActivity : BaseActivityKt<ActivityAddAccountBookBinding>(ActivityAddAccountBookBinding::inflate) {

    /**
     * Starts at 0 to match the first cover, which is checked by default; edit mode overwrites it
     * with the book's own cover.
     */
    private var coverIndex = 0
    /**
     * Stays null in add mode; the update and delete listeners are set only after the null check in
     * initViews.
     */
    private var accountBook: AccountBook? = null
    private val gson = Gson()

    override fun initViews() {
        // 构建数据
        val list = cover_icons.mapIndexed { index, _ ->
            CoverSelect(index, index == 0)
        }.toMutableList()

        // 初始化列表
        setupCoverList(list)
        binding.tvOk.setOnClickListener {
            addAccountBook()
        }
        binding.titleBar.titleBar?.rightView?.setOnClickListener {
            addAccountBook()
        }

        // 编辑模式下设置默认数据
        accountBook = intent.getSerializableExtra("data") as? AccountBook
        // Returning here keeps the add listeners; every line below runs only in edit mode.
        if (accountBook == null) return
        coverIndex = accountBook!!.coverIndex
        binding.tvOk.text = "修改"
        binding.titleBar.setTitle("编辑账本")

        // 回填账本名称
        binding.editText.apply {
            setText(accountBook!!.name)
            setSelection(accountBook!!.name.length)
        }
        // 设置确定按钮
        binding.tvOk.setOnClickListener {
            updateAccountBook()
        }
        binding.titleBar.titleBar?.rightView?.setOnClickListener {
            updateAccountBook()
        }

        // 设置删除按钮
        binding.tvDelete.visibility = View.VISIBLE
        binding.divider.visibility = View.VISIBLE
        binding.tvDelete.setOnClickListener {
            showDeleteWarning(this)
        }

        // The list was built with item 0 checked, so the mark moves to the book's cover; for
        // example, coverIndex 3 leaves only item 3 checked.
        list.forEach {
            it.select = it.index == accountBook?.coverIndex
        }
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * 添加账本
     */
    private fun addAccountBook() {
        val name = binding.editText.text
        // Rejects empty and whitespace-only names such as "  ".
        if (name.isNullOrBlank()) {
            ToastUtils.show("账本名称不能为空！")
            return
        }
        // Each added book gets a fresh random UUID as its ID.
        val account = AccountBook(UUID.randomUUID().toString(), name.toString(), coverIndex)
        val loading = XPopup.Builder(this).asLoading("正在添加账本").show()
        CloudSync.updateAccount(account) {
            loading.smartDismiss()
            // The local add runs only after the cloud callback, addData's result picks the toast,
            // and the screen closes either way.
            if (AccountBookManager.addData(account)) ToastUtils.show("添加成功") else ToastUtils.show("添加失败")
            finish()
        }
    }

    /**
     * 更新账本
     */
    private fun updateAccountBook() {
        val name = binding.editText.text
        if (name.isNullOrBlank()) {
            ToastUtils.show("账本名称不能为空！")
            return
        }
        // Edits the object taken from the intent; AccountBookManager.update later stores it by ID.
        accountBook?.name = name.toString()
        accountBook?.coverIndex = coverIndex

        val loading = XPopup.Builder(this).asLoading("正在更新账本").show()
        val list = AccountBookManager.list.toMutableList()
        val index = list.indexOfFirst {
            it.ID == accountBook?.ID
        }
        // A book whose ID is missing from the manager fails here, before any cloud call is made.
        if (index == -1) {
            ToastUtils.show("更新失败")
            loading.smartDismiss()
            finish()
            return
        }
        list[index] = accountBook!!
        CloudSync.updateAccount(accountBook!!) {
            loading.smartDismiss()
            if (AccountBookManager.update(accountBook!!)) ToastUtils.show("修改成功") else ToastUtils.show("修改失败")
            finish()
        }
    }

    private fun setupCoverList(list: MutableList<CoverSelect>) {
        binding.recyclerView.adapter = object :
            BaseQuickAdapter<CoverSelect, BaseViewHolder>(R.layout.item_cover, list) {
            override fun convert(holder: BaseViewHolder, item: CoverSelect) {
                val content = holder.getView<ImageView>(R.id.content)
                val select = holder.getView<ImageView>(R.id.select)
                content.setImageResource(cover_icons[item.index])
                if (item.select) select.visibility = View.VISIBLE else select.visibility =
                    View.GONE
                content.setOnClickListener {
                    // Adapter position equals item.index because the list was built in index
                    // order.
                    coverIndex = holder.bindingAdapterPosition
                    // Clears every mark before checking the tapped item, so exactly one cover
                    // shows as selected.
                    data.forEach {
                        it.select = false
                    }
                    item.select = true
                    notifyDataSetChanged()
                }
            }

        }
    }

    private fun showDeleteWarning(context: Context) {
        XPopup.Builder(context).asCustom(WarningDialog(context) {
            // Keeping at least one book means list[0] still exists when deleteAccountBook switches
            // the current book.
            if (AccountBookManager.list.size <= 1) {
                ToastUtils.show("请至少保留一个账本！")
                return@WarningDialog
            }

            // 删除账本
            XPopup.Builder(context).asLoading("正在删除账本").show()
            // The book's records are flagged deleted and unsynchronized rather than removed, so
            // the upload can carry them as deletions.
            val list = DataManager.queryData().filter {
                it.accountBookID == accountBook?.ID
            }
            list.forEach {
                // 标记删除
                it.isSynchronized = false
                it.delete = 1
                DataManager.updateData(it)
            }
            accountBook!!.isSync = false
            // Stored marked, so the upload below can't send the book back undeleted.
            accountBook!!.delete = 1
            AccountBookManager.update(accountBook!!)
            // The upload and the local removal run only after the cloud delete reports back.
            CloudSync.deleteAccount(accountBook!!) {
                CloudManager.getInstance().uploadAll()
                deleteAccountBook()
            }
        }).show()
    }

    fun deleteAccountBook() {
        AccountBookManager.deleteData(accountBook!!)
        // If the deleted book was the current one, the first remaining book becomes current.
        if (AccountBookManager.currentAccountBookID == accountBook!!.ID) {
            AccountBookManager.switchAccountBookIndex(AccountBookManager.list[0].ID)
        }
        DataManager.removeAllForLabel(accountBook!!.ID)
        ToastUtils.show("删除成功")
        finish()
    }
}
