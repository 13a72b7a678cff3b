/*
 * Presents a single-choice list of categories, each an icon with a name, and reports the chosen
 * one through EventBus. The list holds user categories from CategoryManager followed by the
 * built-in ones, and the entry matching the intent's "category" and "iconIndex" extras starts
 * highlighted. Taps update the two selection fields and the highlight. The title bar's right
 * button reads those fields, posts OnCategoryChangeEvent only when a tap has set them, and then
 * closes the screen.
 */
package com.lantetia.tallybook.tool

import android.graphics.Color
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantetia.tallybook.R
import com.lantetia.tallybook.base.BaseActivityKt
import com.lantetia.tallybook.data.SelectData
import com.lantetia.tallybook.databinding.ActivitySelectCategoryBinding
import com.lantetia.tallybook.ext.OnCategoryChangeEvent
import com.lantetia.tallybook.ext.categories
import com.lantetia.tallybook.ext.incomeCategories
import com.lantetia.tallybook.ext.icons
import com.lantetia.tallybook.manager.CategoryManager
import org.greenrobot.eventbus.EventBus

class SelectCategoryActivity : BaseActivityKt<ActivitySelectCategoryBinding>(
    ActivitySelectCategoryBinding::inflate
) {

    /**
     * Only a tap sets this field, and the intent preselection leaves it empty, so confirming
     * without tapping posts no event.
     */
    private var selectedCategory: String = ""
    private var selectedIconRes: Int = 0

    private fun initRecyclerView(data: MutableList<SelectData>) {


        binding.recyclerView.adapter =
            object : BaseQuickAdapter<SelectData, BaseViewHolder>(R.layout.item_select_category, data) {
                override fun convert(holder: BaseViewHolder, item: SelectData) {
                    holder.getView<LinearLayout>(R.id.ll_container)
                        .setOnClickListener {
                            // Clearing every flag before setting this item's leaves at most one
                            // highlighted row after the full redraw.
                            selectedIconRes = item.resId
                            selectedCategory = item.desc
                            this.data.forEach {
                                it.select = false
                            }
                            item.select = true
                            notifyDataSetChanged()
                        }

                    if (item.select) {
                        holder.getView<LinearLayout>(R.id.ll_container)
                            .setBackgroundResource(R.drawable.shape_round_1)
                    } else {
                        holder.getView<LinearLayout>(R.id.ll_container)
                            .setBackgroundColor(
                                Color.WHITE
                            )
                    }
                    holder.setImageResource(R.id.image, item.resId)
                    holder.setText(R.id.text, item.desc)
                }
            }

    }

    override fun initViews() {

        // Each stored iconIndex is looked up in icons, so it must be a valid index there.
        val userCategories = CategoryManager.queryData()
            .map { category -> SelectData(category.name, icons[category.iconIndex]) }

        // Display order is user categories, then the built-in groups flattened, then
        // incomeCategories.
        val newData = mutableListOf<SelectData>()
        newData.addAll(userCategories)
        newData.addAll(com.lantetia.tallybook.ext.categories.flatten())
        newData.addAll(incomeCategories)

        val selectedIconIndex = intent.getIntExtra("iconIndex", 0)
        val initialCategory = intent.getStringExtra("category")
        // A missing "iconIndex" extra falls back to 0, the first icon.
        val initialIconRes = icons[selectedIconIndex]

        newData.forEach {
            // Both the name and the icon resource must match. Every entry that matches is flagged,
            // and with no "category" extra no entry is flagged.
            it.select = it.desc == initialCategory && it.resId == initialIconRes
        }

        initRecyclerView(newData)


        binding.titleBar.titleBar?.rightView?.setOnClickListener {
            if (selectedCategory.isNotEmpty()) {
                EventBus.getDefault().post(OnCategoryChangeEvent(selectedIconRes, selectedCategory))
            }
            finish()
        }


    }
}
