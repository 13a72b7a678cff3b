/*
 * Shows the stored categories in a list where each row can be deleted after confirmation or opened
 * for editing, plus a button that opens AddCategoryActivity in add mode. The adapter is rebuilt
 * from a fresh copy of CategoryManager.queryData() on every onStart, so changes made in
 * AddCategoryActivity appear when the user comes back. A deletion edits the adapter's own list,
 * writes that list back through CategoryManager.setData, and then hands the manager's list to
 * CloudSync.applyCategories. An empty list reveals the tips view.
 */
package com.lantetia.tallybook.ui.manager

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lantetia.tallybook.R
import com.lantetia.tallybook.base.BaseActivityKt
import com.lantetia.tallybook.data.Category
import com.lantetia.tallybook.databinding.ActivityCategoryManagerBinding
import com.lantetia.tallybook.ext.icons
import com.lantetia.tallybook.ext.putExtras
import com.lantetia.tallybook.manager.CategoryManager
import app.sync.cloud.CloudSync
import com.lxj.xpopup.XPopup

class CategoryManagerActivity : BaseActivityKt<ActivityCategoryManagerBinding>(ActivityCategoryManagerBinding::inflate) {
    /**
     * Called from onStart; each call replaces the old adapter with a new one instead of refreshing
     * it.
     */
    private fun setupAdapter() {
        // toMutableList gives the adapter its own list, so removing rows changes this copy until
        // setData stores it.
        val data = CategoryManager.queryData().toMutableList()
        val adapter: BaseQuickAdapter<Category, BaseViewHolder> =
            object : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.item_category, data) {
                private fun showDeleteConfirm(activity: CategoryManagerActivity, category: Category, view: View?) {
                    // The delete happens only if the user confirms the dialog. Dismissing it
                    // leaves both the list and the store unchanged.
                    XPopup.Builder(activity)
                        .asConfirm("提示", "您要删除该分类吗") { this.deleteCategory(category, activity) }
                        .show()
                }


                private fun deleteCategory(category: Category, activity: CategoryManagerActivity) {
                    // remove matches by equals and returns false when no element matched. In that
                    // case the list is redrawn, but nothing is stored, handed over or toasted.
                    val removed = this.data.remove(category)
                    this.notifyDataSetChanged()
                    if (removed) {
                        // The whole remaining list is written back, not just the removed item,
                        // before it is handed over.
                        CategoryManager.setData(this.data)
                        activity.postCategoryList()
                        ToastUtils.show("删除成功")
                    }
                }

                // Passing the row's Category under "data" is what makes AddCategoryActivity start
                // in edit mode.
                private fun openEditCategory(activity: CategoryManagerActivity, category: Category?, view: View?) {
                    activity.startActivity(
                        putExtras(
                            Intent(activity, AddCategoryActivity::class.java),
                            "data" to category
                        )
                    )
                }

                // Tapping the row body has the same effect as tapping the edit icon.
                private fun openCategoryDetail(activity: CategoryManagerActivity, category: Category?, view: View?) {
                    activity.startActivity(
                        putExtras(
                            Intent(activity, AddCategoryActivity::class.java),
                            "data" to category
                        )
                    )
                }

                // Listeners are set again each time a row is bound, so a recycled view always acts
                // on the category it currently shows.
                override fun convert(viewHolder: BaseViewHolder, category: Category) {
                    viewHolder.setText(R.id.name, category.name)
                    // iconIndex must be within the bounds of icons, or this lookup throws.
                    viewHolder.setImageResource(R.id.icon, icons[category.iconIndex])
                    viewHolder.getView<ImageView>(R.id.delete)
                        .setOnClickListener { view: View? ->
                            this.showDeleteConfirm(
                                this@CategoryManagerActivity,
                                category,
                                view
                            )
                        }
                    viewHolder.getView<ImageView>(R.id.edit)
                        .setOnClickListener { view: View? ->
                            this.openEditCategory(
                                this@CategoryManagerActivity,
                                category,
                                view
                            )
                        }
                    viewHolder.getView<View>(R.id.view)
                        .setOnClickListener { view: View? ->
                            this.openCategoryDetail(
                                this@CategoryManagerActivity,
                                category,
                                view
                            )
                        }
                }

                // Toggling the tips here keeps them in step with the data on every count query.
                // For example, after the last row is deleted the count is 0 and the tips view
                // becomes visible.
                override fun getItemCount(): Int {
                    val itemCount = super.getItemCount()
                    this@CategoryManagerActivity.binding.tips.setVisibility(if (itemCount == 0) View.VISIBLE else View.GONE)
                    return itemCount
                }
            }
        binding.recyclerView.setAdapter(adapter)
    }


    /**
     * No "data" extra is passed, so AddCategoryActivity opens in add mode.
     */
    private fun openAddCategory(view: View?) {
        startActivity(putExtras(Intent(this, AddCategoryActivity::class.java)))
    }

    /** Hands the full category list over after it has changed. */
    private fun postCategoryList() {
        CloudSync.applyCategories(CategoryManager.list)
    }

    override fun initViews() {
        binding.tvOk.setOnClickListener { view: View? -> this.openAddCategory(view) }
    }


    /**
     * Rebuilding here rather than in initViews refreshes the list after the user returns from the
     * add or edit screen.
     */
    override fun onStart() {
        super.onStart()
        this.setupAdapter()
    }
}
