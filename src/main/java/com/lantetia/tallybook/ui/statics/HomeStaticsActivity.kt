/*
 * Lists one period's expense or income records grouped by time, with the period's total. init
 * reads the "date", "title" and "staticsIndex" extras. It filters the current account book by date
 * prefix and type, sums the amounts, and builds one StaticsAdapterData per distinct time. The
 * adapter inflates a child row per record, and a tap on a row opens EditRecordActivity.
 */
package com.lantetia.tallybook.ui.statics

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantetia.tallybook.R
import com.lantetia.tallybook.base.BaseActivityKt
import com.lantetia.tallybook.data.Record
import com.lantetia.tallybook.data.StaticsAdapterData
import com.lantetia.tallybook.databinding.ActivityStaticsBinding
import com.lantetia.tallybook.ext.getWeekOfDate
import com.lantetia.tallybook.ext.icons
import com.lantetia.tallybook.ext.putExtras
import com.lantetia.tallybook.manager.DataManager
import com.lantetia.tallybook.ui.manager.EditRecordActivity
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

class HomeStaticsActivity : BaseActivityKt<ActivityStaticsBinding>(ActivityStaticsBinding::inflate) {

    /**
     * True when "date" is a bare four-digit year; the adapter reads it again at bind time to pick
     * the day label format.
     */
    private var yearMode = false
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    override fun initViews() {
    }

    /**
     * Rebuilding here, not in initViews, picks up records changed elsewhere, such as after an
     * edit, whenever the screen is shown again.
     */
    override fun onStart() {
        super.onStart()
        init()
    }

    private fun init() {
        val title = intent.getStringExtra("title")
        val date = intent.getStringExtra("date")
        // 1, also the default, selects expenses; any other value selects income, for the label,
        // the filter and the amount sign.
        val staticsIndex = intent.getIntExtra("staticsIndex", 1)
        binding.descText.text = if (staticsIndex == 1) "支出" else "收入"
        binding.titleBar.setTitle("$title")
        // For example "2023" gives year mode, which hides the year label and puts the title in the
        // month label; "2023-05" gives "2023年" and "05月".
        yearMode = "$date".length == 4
        if (yearMode) {
            binding.yearText.visibility = View.GONE
            binding.monthText.text = title
        } else {
            binding.yearText.text = "$date".split("-")[0] + "年"
            binding.monthText.text = "$date".split("-")[1] + "月"
        }
        val periodRecords: ArrayList<Record> = ArrayList()
        DataManager.findCurrentAccountBookData().forEach {
            // Prefix match on the time string: "2023-05" keeps "2023-05-14" but not "2023-06-01".
            if (it.time.startsWith("$date")) {
                periodRecords.add(it)
            }
        }
        val typeRecords: ArrayList<Record> = ArrayList()
        periodRecords.forEach {
            if ((if (staticsIndex == 1) it.expend else it.income)) {
                typeRecords.add(it)
            }
        }
        var totalAmount = BigDecimal.valueOf(0)
        // Amounts are summed as BigDecimal, and toPlainString prints the total without an
        // exponent.
        typeRecords.map { BigDecimal(it.amount) }.forEach {
            totalAmount += it
        }
        binding.amountText.text = "¥${totalAmount.toPlainString()}"
        // toSet keeps first-seen order, so groups follow DataManager's record order; records group
        // only on an exactly equal time string.
        val dateTimeList = typeRecords.map {
            it.time
        }.toSet()
        val dataSet: MutableList<StaticsAdapterData> = ArrayList()
        dateTimeList.forEach { date ->
            val dayRecords: ArrayList<Record> = ArrayList()
            typeRecords.filter { it.time == date }.forEach {
                dayRecords.add(it)
            }
            dataSet.add(StaticsAdapterData(date = date, data = dayRecords))
        }
        binding.recyclerView.adapter =
            object : BaseQuickAdapter<StaticsAdapterData, BaseViewHolder>(
                R.layout.item_statics_detail, dataSet
            ) {
                override fun convert(holder: BaseViewHolder, item: StaticsAdapterData) {
                    if (yearMode) {
                        // Dates split as yyyy-MM-dd: "2023-05-14" shows "05月14" in year mode and
                        // "14" in month mode.
                        holder.setText(R.id.day, item.date.split("-")[1] + "月" + item.date.split("-")[2])
                    } else {
                        holder.setText(R.id.day, item.date.split("-")[2])
                    }
                    holder.setText(
                        R.id.week,
                        getWeekOfDate(dateFormat.parse(item.date)).replace("星期", "周")
                    )
                    val container = holder.getView<LinearLayout>(R.id.container)
                    // Recycled holders still hold the previous item's child rows, so they are
                    // cleared before this item's records are added.
                    container.removeAllViews()
                    item.data.forEach { record ->
                        val view = layoutInflater.inflate(R.layout.item_statics_detail_child, null)
                        view.findViewById<ImageView>(R.id.image)
                            .setImageResource(icons[record.iconIndex])
                        view.findViewById<TextView>(R.id.name).text = record.category
                        view.findViewById<TextView>(R.id.amount0).text =
                            if (staticsIndex == 1) "- ¥" + record.amount.toString() else "+ ¥" + record.amount.toString()
                        // With an empty remark, desc keeps its inflated text; each child is
                        // freshly inflated, so no earlier remark carries over.
                        if (record.remark.isNotEmpty()) {
                            view.findViewById<TextView>(R.id.desc).text = "（${record.remark}）"
                        }
                        // The color follows the record's own flags, not staticsIndex: income is
                        // checked first, and a record with neither flag keeps the layout's color.
                        if (record.income) {
                            view.findViewById<TextView>(R.id.amount0)
                                .setTextColor(Color.parseColor("#EF1111"))
                        } else if (record.expend) {
                            view.findViewById<TextView>(R.id.amount0)
                                .setTextColor(Color.parseColor("#15d500"))
                        }
                        view.setOnClickListener {
                            openRecordEditor(record, it)
                        }
                        container.addView(view)
                    }
                }
            }
        if (dataSet.isEmpty()) {
            binding.emptyText.visibility = View.VISIBLE
        }
    }

    private fun openRecordEditor(record: Record, view: View) {
        startActivity(Intent(this, EditRecordActivity::class.java).putExtras(
            "data" to record
        ))
    }

}
