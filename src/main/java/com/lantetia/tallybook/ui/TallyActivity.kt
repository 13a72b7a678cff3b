/*
 * Records one income or expense entry: the user types an amount on an in-page keypad, picks a
 * category, and can set a date and a remark before saving. Expense categories sit in a tabbed
 * lower grid, and income uses a single list there. The upper list shows either recently used or
 * user-defined categories. A tap in either grid stores selectedItem, clears the marks in the other
 * grid and marks only the tapped item. The keypad's OK key runs saveRecord, which reads
 * recordType, selectedItem and date, stores a Record, adds the category to the recent list, starts
 * an upload and closes the page.
 */
package com.lantetia.tallybook.ui

import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lantetia.tallybook.R
import com.lantetia.tallybook.base.BaseActivityKt
import com.lantetia.tallybook.data.Category
import com.lantetia.tallybook.data.Record
import com.lantetia.tallybook.data.SelectData
import com.lantetia.tallybook.databinding.ActivityTallyBinding
import com.lantetia.tallybook.ext.categories
import com.lantetia.tallybook.ext.incomeCategories
import com.lantetia.tallybook.ext.formatSimple
import com.lantetia.tallybook.ext.icons
import com.lantetia.tallybook.ext.putExtras
import com.lantetia.tallybook.manager.AccountBookManager
import com.lantetia.tallybook.manager.CategoryManager
import com.lantetia.tallybook.manager.DataManager
import com.lantetia.tallybook.manager.RecentlyManager
import com.lantetia.tallybook.widget.VirtualKeyboardViewEx
import com.lantetia.tallybook.ui.manager.AddCategoryActivity
import com.lantetia.tallybook.ui.manager.CategoryManagerActivity
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import app.sync.cloud.CloudManager
import app.tally.core.helper.ViewUtils
import java.util.Calendar
import java.util.UUID

/*
记账页面：输入金额、选择类别并保存账单。
*/
class TallyActivity : BaseActivityKt<ActivityTallyBinding>(ActivityTallyBinding::inflate),
    DatePickerDialog.OnDateSetListener {
    private var pushInAnimation: Animation? = null
    private var pushOutAnimation: Animation? = null
    /**
     * Index of the expense tab now shown in the lower grid, used with categories when switching
     * back from income.
     */
    private var categoryIndex = 0
    private var selectedItem: SelectData? = null
    /**
     * 1 means expense and 2 means income, set by selectExpense and selectIncome and turned into
     * the income and expend flags in saveRecord.
     */
    private var recordType = 1
    private var tabType = 1//1 - 最近使用， 2 - 我的分类
    private var categoryList = emptyList<SelectData>()
    private var recentList = emptyList<SelectData>()
    /**
     * Stays empty until a date is picked, and saveRecord then fills it with the current time.
     */
    private var date = ""
    /**
     * Holds the label of the active top tab, first taken from the first tab in setupListeners.
     */
    private lateinit var categoryName: String
    /**
     * Keypad labels by grid position, read through their "name" key in onKeyboardClick.
     */
    private lateinit var valueList: ArrayList<Map<String, String>>
    private val keyboardListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            onKeyboardClick(this, parent, view, position, id)
        }
    /**
     * Lower grid (recyclerView1): it shows the expense categories for the active tab, or the
     * income list.
     */
    private val categoryAdapter =
        object : BaseQuickAdapter<SelectData, BaseViewHolder>(R.layout.item_label, ArrayList()) {
            override fun convert(holder: BaseViewHolder, item: SelectData) {
                holder.setImageResource(R.id.image, item.resId)
                holder.setText(R.id.text, item.desc)
                //恢复item view的背景色
                if (item.select) {
                    holder.itemView.setBackgroundResource(R.drawable.shape_round_2)
                } else {
                    holder.itemView.setBackgroundColor(Color.WHITE)
                }
                // Tapping stores the item and clears every mark in the upper lists, so only one
                // item on the page stays marked, and then marks this one in its own list.
                holder.itemView.setOnClickListener {
                    setSelectedItem(this@TallyActivity, item)
                    refreshSelection(this@TallyActivity, 1)
                    for (other in this.data) {
                        other.select = false
                    }
                    item.select = true
                    notifyDataSetChanged()
                }
            }
        }

    /**
     * Upper list (recyclerView0): it holds recentList or categoryList, depending on tabType.
     */
    private val recentAdapter =
        object : BaseQuickAdapter<SelectData, BaseViewHolder>(R.layout.item_label, ArrayList()) {
            override fun convert(holder: BaseViewHolder, item: SelectData) {
                holder.setImageResource(R.id.image, item.resId)
                holder.setText(R.id.text, item.desc)
                if (item.select) {
                    holder.itemView.setBackgroundResource(R.drawable.shape_round_2)
                } else {
                    holder.itemView.setBackgroundColor(Color.WHITE)
                }
                holder.itemView.setOnClickListener {
                    setSelectedItem(this@TallyActivity, item)
                    // Index 0 clears the marks on all expense and income categories in the lower
                    // grid.
                    refreshSelection(this@TallyActivity, 0)
                    for (other in this.data) {
                        other.select = false
                    }
                    item.select = true
                    notifyDataSetChanged()
                }
            }
        }

    /**
     * The picker's month is zero-based, so month 2 with day 5 stores "-03-05" in date and shows
     * 3月5日 in the label.
     */
    override fun onDateSet(view: DatePickerDialog?, year: Int, month: Int, day: Int) {
        val selectDate = "${year}年${month + 1}月${day}日"
        var monthText = (month + 1).toString()
        if (monthText.length == 1) {
            monthText = "0$monthText"
        }

        var dayText = day.toString()
        if (dayText.length == 1) {
            dayText = "0$dayText"
        }
        date = "${year}-${monthText}-${dayText}"
        binding.tvTime.text = "时间：$selectDate"
    }

    override fun initViews() {
        valueList = binding.virtualKeyboardView.getValueList()
        setupListeners()
        loadAnimations()
        setupKeyboard()
    }

     /**
      * Type 0 clears the select flags on every expense tab and the income list, then redraws the
      * lower grid. Type 1 clears the recent and custom lists, then redraws the upper one. Any
      * other type does nothing.
      */
     private fun clearSelection(type: Int) {
        when (type) {
            0 -> {
                for (item in categories.flatten()) {
                    item.select = false
                }
                for (item in incomeCategories) {
                    item.select = false
                }
                categoryAdapter.notifyDataSetChanged()
            }

            1 -> {
                for (item in recentList) {
                    item.select = false
                }
                for (item in categoryList) {
                    item.select = false
                }
                recentAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Rebuilds both upper lists each time the page starts, so categories changed in the manager
     * page appear on return; the new SelectData objects start unmarked.
     */
    override fun onStart() {
        super.onStart()
        val recentData = mutableListOf<SelectData>()
        RecentlyManager.queryData().forEach {
            val resId = icons[it.iconIndex]
            recentData.add(SelectData(it.name, resId))
        }
        recentList = recentData
        val categoryData = mutableListOf<SelectData>()
        CategoryManager.queryData().forEach {
            val resId = icons[it.iconIndex]
            categoryData.add(SelectData(it.name, resId))
        }
        categoryList = categoryData
        // Only the list matching the active upper tab goes into the adapter; the other is kept for
        // a later tab switch.
        if (tabType == 1) {
            recentAdapter.setList(recentList)
        }
        if (tabType == 2) {
            recentAdapter.setList(categoryList)
        }
    }

    // ==================== 顶部区域代码 ====================
    private fun setupListeners() {
        binding.managerSetting.setOnClickListener { openCategoryManager(it) }
        binding.tvTime.setOnClickListener { onDateClick(it) }
        binding.i1.setOnClickListener { selectExpense(it) }
        binding.i2.setOnClickListener { selectIncome(it) }

        binding.s1.setOnClickListener { showRecentTab(it) }

        binding.s2.setOnClickListener { showCategoryTab(it) }

        // Each child label of llContainer is a top tab, and its position is the index into
        // categories used by onTopTabClick.
        val list = ViewUtils.getChildViews(binding.llContainer)
        categoryName = (list[0] as TextView).text.toString()
        list.forEachIndexed { index, view ->
            view.setOnClickListener {
                onTopTabClick(view, this@TallyActivity, index, list, it)
            }
        }
        // The first tab is shown at start, which matches categoryIndex 0 and the first label read
        // above.
        categoryAdapter.setList(categories[0])
        binding.recyclerView0.adapter = recentAdapter
        binding.recyclerView1.adapter = categoryAdapter
        // The category lists come from top-level values that outlive this page, so marks from an
        // earlier visit are cleared here.
        clearSelection(0)
        clearSelection(1)
    }

    private fun openCategoryManager(view:View) {
        startActivity(Intent(this, CategoryManagerActivity::class.java).putExtras())
    }

    private fun onDateClick(view: View) {
        showDatePicker()
    }

    private fun selectExpense(view: View) {
        // The early return keeps the typed amount when expense is tapped while it is already
        // active.
        if (recordType == 1) return
        recordType = 1
        binding.i1.setTextColor(Color.parseColor("#F69CDC"))
        binding.i2.setTextColor(Color.parseColor("#666666"))
        binding.textAmount.setText("") //清空输入框
        binding.tvExpense.visibility = View.GONE
        binding.llContainer.visibility = View.VISIBLE
        // Brings back the expense tab that was last shown instead of always the first.
        categoryAdapter.setList(categories[categoryIndex])
        clearSelection(0)
        clearSelection(1)
        // Switching type clears all marks and the selection, so saveRecord asks for a category
        // again.
        selectedItem = null
    }

    private fun selectIncome(view: View) {
        // Same guard as selectExpense, for the income side.
        if (recordType == 2) return
        recordType = 2
        binding.i2.setTextColor(Color.parseColor("#F69CDC"))
        binding.i1.setTextColor(Color.parseColor("#666666"))
        binding.textAmount.setText("") //清空输入框
        binding.tvExpense.visibility = View.VISIBLE
        binding.llContainer.visibility = View.GONE
        // Income uses the single incomeCategories list and hides the top tabs.
        categoryAdapter.setList(incomeCategories)
        clearSelection(0)
        clearSelection(1)
        selectedItem = null
    }

    private fun showRecentTab(view: View) {
        tabType = 1
        binding.s1.setTextColor(Color.parseColor("#F69CDC"))
        binding.s2.setTextColor(Color.parseColor("#666666"))
        // The hint text is set only for an empty list; a non-empty list leaves it unchanged.
        if (recentList.isEmpty()) {
            binding.tips.text = "最近没有任何记录~"
        }
        // Removes any "add category" click handler that showCategoryTab may have set.
        binding.tips.setOnClickListener(null)
        recentAdapter.setList(recentList)
        // The saved selection follows the list now on screen, else the item still marked below.
        selectedItem = recentList.find { it.select } ?: categoryAdapter.data.find { it.select }
    }

    private fun showCategoryTab(view: View) {
        tabType = 2
        binding.s2.setTextColor(Color.parseColor("#F69CDC"))
        binding.s1.setTextColor(Color.parseColor("#666666"))
        // With no custom categories, tapping the hint opens AddCategoryActivity; onStart reloads
        // the list on return.
        if (categoryList.isEmpty()) {
            binding.tips.text = "你还没有添加过分类，点此添加~"
            binding.tips.setOnClickListener {
                startActivity(Intent(this, AddCategoryActivity::class.java).putExtras())
            }
        } else {
            binding.tips.setOnClickListener(null)
        }
        recentAdapter.setList(categoryList)
        selectedItem = categoryList.find { it.select } ?: categoryAdapter.data.find { it.select }
    }

    /**
     * Highlights the tapped tab, records its name and index, and loads that tab's categories into
     * the lower grid.
     */
    private fun onTopTabClick(
        view: View,
        tallyActivity: TallyActivity,
        index: Int,
        list: List<View>,
        view1: View
    ) {
        resetTabColors(list)
        (view as TextView).setTextColor(Color.parseColor("#F69CDC"))
        tallyActivity.categoryName = view.text.toString()
        tallyActivity.categoryIndex = index
        categoryAdapter.setList(categories[index])
        // Restores a selection still marked in this tab's list, else the one marked above, or null.
        tallyActivity.selectedItem = categories[index].find { it.select } ?: recentAdapter.data.find { it.select }
    }

    private fun resetTabColors(list: List<View>) {
        list.forEach {
            (it as TextView).setTextColor(Color.parseColor("#666666"))
        }
    }

    private fun refreshSelection(tallyActivity: TallyActivity, index: Int) {
        clearSelection(index)
    }

    private fun setSelectedItem(tallyActivity: TallyActivity, item: SelectData) {
        tallyActivity.selectedItem = item
    }

    /**
     * Opens on today's date; the chosen date comes back through onDateSet because this activity is
     * the listener.
     */
    private fun showDatePicker() {
        val c = Calendar.getInstance()
        val dialog = DatePickerDialog.newInstance(
            this,
            c[Calendar.YEAR],
            c[Calendar.MONTH],
            c[Calendar.DAY_OF_MONTH]
        )
        dialog.setVersion(DatePickerDialog.Version.VERSION_2) //设置主题样式
        dialog.show(supportFragmentManager, "Datepickerdialog")
    }

// ==================== 键盘相关代码 ====================

    private fun setupKeyboard() {
        // Turns off the system keyboard for the amount field before the keypad handlers are
        // attached.
        initKeyboard()
        binding.virtualKeyboardView.gridView?.onItemClickListener = keyboardListener
        binding.textAmount.setOnClickListener { onAmountClick(this, it) }
        binding.remark.setOnClickListener { onNoteClick(this, it) }
        binding.textAmount.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> onAmountFocusChange(this, v, hasFocus) }
        binding.remark.setOnEditorActionListener { v, actionId, event ->
            onNoteEditorAction(
                this,
                v,
                actionId,
                event
            )
        }
        // The OK key saves the record; values passed to onValue are ignored.
        binding.virtualKeyboardView.setOkListener(object : VirtualKeyboardViewEx.OkListener {
            override fun onValue(value: String) {}
            override fun ok() = saveRecord(this@TallyActivity)
        })
    }

    private fun onAmountClick(tallyActivity: TallyActivity, view: View) {
        initKeyboard(false)
        binding.virtualKeyboardView.isFocusable = true
        binding.virtualKeyboardView.isFocusableInTouchMode = true
        // The slide-in plays only when the keypad was hidden, so it does not replay on every tap.
        if (binding.virtualKeyboardView.visibility == View.INVISIBLE) {
            binding.virtualKeyboardView.startAnimation(pushInAnimation)
        }
        binding.virtualKeyboardView.visibility = View.VISIBLE
    }

    private fun onNoteClick(tallyActivity: TallyActivity, view: View) {
        initKeyboard(true)
        binding.remark.isFocusable = true
        binding.remark.isFocusableInTouchMode = true
    }

    /**
     * Runs on both gaining and losing focus: it hides the system keyboard and shows the keypad
     * either way.
     */
    private fun onAmountFocusChange(tallyActivity: TallyActivity, view: View, hasFocus: Boolean) {
        hideKeyboard()
        binding.virtualKeyboardView.visibility = View.VISIBLE
    }

    private fun onNoteEditorAction(
        tallyActivity: TallyActivity,
        view: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard()
        }
        // Returning false lets the default editor-action handling run after the keyboard is
        // hidden.
        return false
    }

    private fun onKeyboardClick(
        tallyActivity: TallyActivity,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Positions 0–8 and 10 append their label to the trimmed text, and positions above 11 do
        // nothing. Moving the cursor to the end keeps later input in order.
        if (position < 11 && position != 9) {
            val content = binding.textAmount.text.toString()
            val trimmedContent = content.trim { it <= ' ' }
            val newContent = trimmedContent + valueList[position]["name"]
            binding.textAmount.setText(newContent)
            binding.textAmount.text?.let { binding.textAmount.setSelection(it.length) }
        }
        if (position == 9) {
            val content = binding.textAmount.text.toString()
            val trimmedContent = content.trim { it <= ' ' }
            // Position 9 appends only when no "." is present, so "3.5" stays "3.5" when it is
            // pressed.
            if (!trimmedContent.contains(".")) {
                val newContent = trimmedContent + valueList[position]["name"]
                binding.textAmount.setText(newContent)
                binding.textAmount.text?.let { binding.textAmount.setSelection(it.length) }
            }
        }
        if (position == 11) {
            val content = binding.textAmount.text.toString()
            val trimmedContent = content.trim { it <= ' ' }
            // Position 11 drops the last character, turning "3.5" into "3." and doing nothing on
            // empty text.
            if (trimmedContent.isNotEmpty()) {
                val newContent = trimmedContent.dropLast(1)
                binding.textAmount.setText(newContent)
                binding.textAmount.text?.let { binding.textAmount.setSelection(it.length) }
            }
        }
    }

//==================== 保存账单 ====================

    private fun saveRecord(tallyActivity: TallyActivity) {
        val input = binding.textAmount.text
        if (input.isNullOrEmpty()) {
            ToastUtils.show("请输入一个有效金额")
            return
        }
        val amount = input.toString().toBigDecimalOrNull()
        // Rejects text that does not parse, that starts or ends with ".", or that equals zero. For
        // example, ".5", "5." and "0.00" all show the toast.
        if (amount == null || input.toString()
                .startsWith(".") || input.toString()
                .endsWith(".") || amount.toFloat() == 0.0f
        ) {
            ToastUtils.show("请输入一个有效金额")
            return
        }
        // Category choice is checked after the amount, so a bad amount is reported first.
        val selected = tallyActivity.selectedItem
        if (selected == null) {
            ToastUtils.show("请选择一个类别")
            return
        }
        // A blank or whitespace-only remark is stored as an empty string.
        var remark = binding.remark.text?.takeIf { it.isNotBlank() }?.toString() ?: ""
        if (date.isEmpty()) date = formatSimple(System.currentTimeMillis())
        // indexOf gives -1 when the selected resId is not in icons, and that -1 is stored as the
        // record's iconIndex.
        val iconIndex = icons.indexOf(selected.resId)
        val uuid = UUID.randomUUID().toString()
        val category =selected.desc
        // toPlainString avoids exponent notation and keeps the parsed scale, so "007.50" is stored
        // as "7.50".
        val money = amount.toPlainString()
        val isIncome =tallyActivity.recordType == 2
        val isExpense = tallyActivity.recordType == 1
        // Each record gets a fresh UUID, no objID and isSynchronized false, and it joins the
        // current account book.
        val record = Record(
            accountBookID = AccountBookManager.currentAccountBookID,
            ID = uuid,
            objID = "",
            isSynchronized = false,
            category = category,
            amount = money,
            income = isIncome,
            expend = isExpense,
            time = date,
            iconIndex = iconIndex,
            remark = remark,
        )
        // The category joins the recent list before the record is stored, whatever
        // DataManager.addData returns.
        RecentlyManager.addData(Category(category,iconIndex)) //保存为最近使用的类别

        if (DataManager.addData(record)) {
            ToastUtils.show("添加成功")
        }else{
            ToastUtils.show("添加失败")
        }
        // The upload starts and the page closes whether or not the add succeeded.
        CloudManager.getInstance().uploadAll()
        finish()
    }

    // ==================== 辅助方法代码 ====================

    private fun hideKeyboard() {
        // The remark field's window token works for the whole window, so this hides the system
        // keyboard for any focused field.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.remark.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun loadAnimations() {
        pushInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in)
        pushOutAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out)
    }

    /**
     * Sets the window's soft-input mode, then calls setShowSoftInputOnFocus by reflection. Passing
     * true lets the remark field raise the system keyboard, and false stops the amount field from
     * raising it, so only the keypad is used there.
     */
    private fun initKeyboard(opened: Boolean = false) {
        window.setSoftInputMode(if (opened) WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE else WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        try {
            val setShowSoftInputOnFocus = EditText::class.java.getMethod(
                "setShowSoftInputOnFocus",
                Boolean::class.javaPrimitiveType
            )
            setShowSoftInputOnFocus.isAccessible = true

            if (opened) {
                setShowSoftInputOnFocus.invoke(binding.remark, true)
            } else {
                setShowSoftInputOnFocus.invoke(binding.textAmount, false)
            }
        } catch (e: Exception) {
            // A failed reflective call is only printed; the soft-input mode set above still
            // applies.
            e.printStackTrace()
        }
    }
}
