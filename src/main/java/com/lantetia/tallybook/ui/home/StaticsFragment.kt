/*
 * Shows how the current account book's records for one chosen month split across categories, for
 * either expenses or income. The month picker, the type toggle and onStart each set the filter
 * state and call refreshList, which builds the adapter once and afterwards only swaps its list.
 * computeStatics reads month and type, stores the filtered records in a field and updates the
 * total label. A row tap sends that stored list, narrowed to the row's category, to the detail
 * screen, so the detail always matches the last computed list.
 */
package com.lantetia.tallybook.ui.home

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.lantetia.tallybook.R
import com.lantetia.tallybook.base.BaseFragmentKt
import com.lantetia.tallybook.data.Record
import com.lantetia.tallybook.data.StaticsData
import com.lantetia.tallybook.databinding.FragmentStaticsBinding
import com.lantetia.tallybook.dialog.TimeSelectDialog
import com.lantetia.tallybook.ext.formatMonth
import com.lantetia.tallybook.ext.formatMonthSimple
import com.lantetia.tallybook.ext.icons
import com.lantetia.tallybook.ext.putExtras
import com.lantetia.tallybook.manager.DataManager
import com.lantetia.tallybook.ui.TallyActivity
import com.lantetia.tallybook.ui.statics.StaticsActivity
import com.lxj.xpopup.XPopup
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 账单收支结构
 */
class StaticsFragment : BaseFragmentKt<FragmentStaticsBinding>(FragmentStaticsBinding::inflate) {

    /** 收支结构列表适配器 */
    private var adapter: BaseQuickAdapter<StaticsData, BaseViewHolder>? = null
    /** 当前选择的年月 */
    private var month: String? = null
    /** 当前选择的类型：1 为支出，否则为收入 */
    private var type = 1
    /** 当前年月下所选类型的账单数据 */
    private var records: List<Record> = emptyList()
    /**
     * Serializes a category's records to JSON so they can travel in the detail Intent's extras.
     */
    private val gson = Gson()

    override fun onStart() {
        super.onStart()
        refreshList()
    }

    override fun initViews() {
        month = formatMonthSimple(System.currentTimeMillis())
        binding.dateText.text = formatMonth(System.currentTimeMillis())
        binding.dateText.setOnClickListener(this::onMonthClick)
        StaticsTypeToggle.bind(binding) {
            type = it
            refreshList()
        }
        binding.totalText.setOnClickListener(this::onTallyClick)
    }

    /**
     * 计算收支结构列表
     */
    private fun computeStatics(): List<StaticsData> {
        // Keeps records whose time text contains the month string, then keeps only expense or only
        // income ones depending on type; the result is saved for openStaticsDetail.
        records = DataManager.findCurrentAccountBookData().filter { it.time.contains(month.toString()) }
            .filter { if (type == 1) it.expend else it.income }
        val categories = records.map { it.category }.toSet()
        // The total is summed with BigDecimal from each amount string, which avoids float
        // rounding; empty records give 0.
        val total = records.fold(BigDecimal.valueOf(0L)) { acc, record ->  acc.add(BigDecimal(record.amount)) }
        binding.totalText.text = "¥${total.toPlainString()}"
        val res = mutableListOf<StaticsData>()
        categories.forEach {
            val progress = records.filter { record-> record.category == it }.map { record-> record.amount }
                .fold(BigDecimal.valueOf(0L)) { sum, amount -> sum.add(BigDecimal(amount)) }
            val iconIndex = records.firstOrNull { record-> record.category == it }?.iconIndex ?: 0
            // The share is rounded to four decimals, then scaled to a percent. For example, 30 of
            // 100 gives 0.3000, then 30.0000.
            val percent = progress.divide(total, 4, RoundingMode.HALF_UP).multiply(BigDecimal(100))
            // Cutting the last two characters turns 30.0000 into the label "30.00%", while toInt
            // gives 30 for the progress bar.
            res.add(StaticsData(it, "${percent.toPlainString().substring(0, percent.toPlainString().length - 2)}%", percent.toInt(), progress.toPlainString(), iconIndex))
        }
        // Rows are sorted by amount, largest first, with the amount text compared as floats.
        return res.sortedWith { o1: StaticsData, o2: StaticsData ->
            o2.amount.toFloat().compareTo(o1.amount.toFloat())
        }
    }

    /**
     * 记账页面
     */
    private fun onTallyClick(v: View) {
        activity?.let { it.startActivity(Intent(it, TallyActivity::class.java).putExtras()) }
    }

    /**
     * 年月选择弹窗
     */
    private fun onMonthClick(v: View) {
        XPopup.Builder(context).asCustom(TimeSelectDialog(requireContext()) { year, month ->
            binding.dateText.text = "${year}年${month}月"
            // This string becomes the filter key that computeStatics matches against each record's
            // time.
            this.month = "$year-$month"
            refreshList()
        }).show()
    }

    /**
     * 跳转收支结构明细
     */
    private fun openStaticsDetail(item: StaticsData, v: View) {
        // Uses the records from the last computeStatics, so the detail has the same month and type
        // as the visible list.
        val categoryRecords = records.filter { it.category == item.name }
        val json = gson.toJson(categoryRecords)
        activity?.let {
            it.startActivity(Intent(it, StaticsActivity::class.java).putExtras("data" to item, "date" to month.toString(), "index" to type, "item" to json))
        }
    }

    fun refreshList() {
        if (adapter == null) {
            // The first call creates the adapter with the initial rows, and later calls reuse it
            // through setList.
            adapter = object : BaseQuickAdapter<StaticsData, BaseViewHolder>(R.layout.item_statics, computeStatics().toMutableList()) {
                override fun convert(holder: BaseViewHolder, item: StaticsData) {
                    holder.itemView.setOnClickListener { openStaticsDetail(item, it) }
                    holder.setImageResource(R.id.image, icons[item.iconIndex])
                    holder.setText(R.id.name, item.name)
                    holder.setText(R.id.percent, item.percent)
                    holder.setText(R.id.amount, "¥${item.amount}")
                    holder.getView<ProgressBar>(R.id.progress).progress = item.progress
                }
                override fun getItemCount(): Int {
                    val count = super.getItemCount()
                    // The empty label is shown or hidden each time the list asks for its size, so
                    // it follows every setList.
                    binding.emptyText.visibility = if (count == 0) View.VISIBLE else View.GONE
                    return count
                }
            }
            binding.recyclerView.adapter = adapter
        } else adapter?.setList(computeStatics())
    }
}
