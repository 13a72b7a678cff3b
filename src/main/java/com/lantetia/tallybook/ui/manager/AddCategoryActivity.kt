/*
 * Lets the user create a new category or edit an existing one, chosen by whether the starting
 * Intent carries a Category under the "data" key. initViews wires the OK button to either
 * addCategory or saveEdit. The three icon views each open SelectIconActivity, and the chosen icon
 * comes back as an OnDataChangeEvent. That index is kept in selectedIconIndex, which both save
 * paths read. After a successful add or edit, the whole CategoryManager list is handed to
 * CloudSync.applyCategories.
 */
package com.lantetia.tallybook.ui.manager

import android.content.Intent
import android.view.View
import com.hjq.toast.ToastUtils
import com.lantetia.tallybook.base.BaseActivityKt
import com.lantetia.tallybook.data.Category
import com.lantetia.tallybook.databinding.ActivityAddCategoryBinding
import com.lantetia.tallybook.ext.OnDataChangeEvent
import com.lantetia.tallybook.ext.categories
import com.lantetia.tallybook.ext.incomeCategories
import com.lantetia.tallybook.ext.icons
import com.lantetia.tallybook.ext.putExtras
import com.lantetia.tallybook.manager.CategoryManager
import com.lantetia.tallybook.tool.SelectIconActivity
import app.sync.cloud.CloudSync
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddCategoryActivity : BaseActivityKt<ActivityAddCategoryBinding>(ActivityAddCategoryBinding::inflate) {

    /**
     * Index into icons. For a new category it stays 0 until an icon event arrives, so an untouched
     * form saves with icons[0].
     */
    private var selectedIconIndex = 0;
    /**
     * Non-null only in edit mode. saveEdit relies on that, because its listener is attached only
     * when this field was set.
     */
    private var editingCategory: Category? = null;
    override fun useEventBus(): Boolean {
        return true
    }

    /** Hands the full category list over after it has changed. */
    private fun postCategoryList() {
        CloudSync.applyCategories(CategoryManager.list)
    }

    private fun addCategory() {
        val category = binding.etCategory.getText()
        // A blank or whitespace-only name shows a toast and leaves the screen open for another
        // try.
        if (category.isNullOrBlank()) {
            ToastUtils.show("分类名称不能为空！")
        } else {
            // Gathers the desc of every entry in categories and incomeCategories, so the trimmed
            // name can be matched against them.
            val builtInNames: MutableList<String?> = ArrayList<String?>()
            for (c in categories.flatten()) {
                builtInNames.add(c.desc)
            }
            for (c in incomeCategories) {
                builtInNames.add(c.desc)
            }
            // The typed name is trimmed before the lookup, so " Food " matches a desc "Food". In
            // that case the add stops here without closing the screen.
            if (builtInNames.contains(category.toString().trim())) {
                ToastUtils.show("该分类已经存在！")
                return
            }

            // The Category is built from the untrimmed text and the currently selected icon index.
            val data = Category(category.toString(), this.selectedIconIndex)
            if (CategoryManager.addData(data)) {
                ToastUtils.show("添加成功")
                postCategoryList()
            } else {
                ToastUtils.show("添加失败")
            }
            // Reached after both success and failure, so a failed add still closes the screen.
            this.finish()
        }
    }

    private fun saveEdit() {
        val text = binding.etCategory.getText()
        if (text.isNullOrBlank()) {
            ToastUtils.show("分类名称不能为空！")
            return
        }
        // Builds a new Category instead of changing the original in place; update receives both
        // the old value and the new one.
        val updated = Category(text.toString(), this.selectedIconIndex)
        if (CategoryManager.update(this.editingCategory!!, updated)) {
            ToastUtils.show("编辑成功")
            postCategoryList()
        } else {
            ToastUtils.show("编辑失败")
        }
        this.finish()
    }

    /**
     * Each of the three icon views starts the same picker. The picked index returns through
     * onIconChangeEvent rather than as an activity result.
     */
    private fun onIconPickerClick(view: View?) {
        startActivity(
            putExtras(
                Intent(this, SelectIconActivity::class.java)
            )
        )
    }

    private fun onIconPreviewClick(view: View?) {
        startActivity(
            putExtras(
                Intent(this, SelectIconActivity::class.java)
            )
        )
    }

    private fun onIconPickClick(view: View?) {
        startActivity(
            putExtras(
                Intent(this, SelectIconActivity::class.java)
            )
        )
    }

    private fun onAddClick(view: View?) {
        this.addCategory()
    }

    private fun onSaveEditClick(view: View?) {
        this.saveEdit()
    }

    override fun initViews() {
        binding.firstIcon.setOnClickListener { view: View? -> this.onIconPickerClick(view) }
        binding.secondIcon.setOnClickListener { view: View? -> this.onIconPreviewClick(view) }
        binding.divider.setOnClickListener { view: View? -> this.onIconPickClick(view) }

        // A missing or non-Category extra becomes null through the safe cast, which selects add
        // mode.
        this.editingCategory = getIntent().getSerializableExtra("data") as? Category
        if (this.editingCategory == null) {
            binding.tvOk.setOnClickListener { view: View? -> this.onAddClick(view) }
        } else {
            // Seeding the index from the edited category keeps its icon when the user saves
            // without picking a new one; for example, iconIndex 3 stays 3.
            this.selectedIconIndex = this.editingCategory!!.iconIndex
            binding.tvOk.setText("确定")
            binding.titleBar.setTitle("编辑分类")
            binding.etCategory.setText(this.editingCategory!!.name)
            // Puts the cursor after the prefilled name.
            binding.etCategory.setSelection(this.editingCategory!!.name.length)
            binding.firstIcon.setImageResource(icons[this.editingCategory!!.iconIndex])
            binding.tvOk.setOnClickListener { view: View? -> this.onSaveEditClick(view) }
        }
    }

    /**
     * Runs on the main thread because it touches views. event.index must be a valid index into
     * icons, since it is both stored and used to draw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIconChangeEvent(event: OnDataChangeEvent) {
        this.selectedIconIndex = event.index
        binding.firstIcon.setImageResource(icons[event.index])
    }
}
