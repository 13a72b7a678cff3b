/*
 * Shows one year of the current account book, with the year taken from the "year" intent extra.
 * loadYearData filters DataManager's records to that year and computes year and month totals with
 * BigDecimal. It groups the records into one expandable section per month, and each section's
 * children are per-day groups. A renderer fills in the month headers and record rows, and tapping
 * a row opens EditRecordActivity. The expand and collapse handlers keep each month's isExpand flag
 * in step with the layout.
 */
package com.lantetia.tallybook.ui.statics

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lantetia.tallybook.R
import com.lantetia.tallybook.base.BaseActivityKt
import com.lantetia.tallybook.data.Day
import com.lantetia.tallybook.data.MoreData
import com.lantetia.tallybook.data.Record
import com.lantetia.tallybook.databinding.ActivityMoreInfoBinding
import com.lantetia.tallybook.ext.icons
import com.lantetia.tallybook.ext.getWeekOfDate
import com.lantetia.tallybook.ext.putExtras
import com.lantetia.tallybook.manager.DataManager
import com.lantetia.tallybook.ui.manager.EditRecordActivity
import iammert.com.expandablelib.Section
import iammert.com.expandablelib.ExpandableLayout
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

class MoreInfoActivity :  BaseActivityKt<ActivityMoreInfoBinding>(ActivityMoreInfoBinding::inflate) {

    /**
     * Used only to turn date strings into Date values for the weekday lookup, so record times must
     * start with a yyyy-MM-dd date.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * Rebuilt by loadYearData; each entry pairs a month summary with its day groups.
     */
    val sections: MutableList<Section<MoreData, Day>> = ArrayList()

    /**
     * Sums income records and expend records separately and returns income minus expend; a record
     * with neither flag counts in neither sum. For example, incomes 100 and 20.5 with an expend of
     * 30 give "90.5".
     */
    private fun calculateBalance(list: List<Record>): String =
        list.filter { it.income }.fold(BigDecimal.valueOf(0L)){total, next -> total.add(BigDecimal(next.amount))}
            .subtract(list.filter { it.expend }.fold(BigDecimal.valueOf(0L)){total,next -> total.add(BigDecimal(next.amount))})
            .toPlainString()

    private fun loadYearData() {
        // Without a year extra, nothing is loaded.
        val selectedYear: String = intent.getStringExtra("year") ?: return
        binding.titleBar.setTitle("${selectedYear}年")
        binding.yearText.text = "${selectedYear}年"
        // onStart calls this method every time the screen returns, so the old sections and views
        // are cleared first; otherwise each visit would add the months again.
        sections.clear()
        binding.expandableLayout.sections.clear()
        binding.expandableLayout.removeAllViews()
        
        // 过滤数据
        val yearData = DataManager.findCurrentAccountBookData().filter { it.time.startsWith(selectedYear) }
        binding.totalBalance.text = "¥ " + calculateBalance(yearData)
        
        // 获取所有月份
        val months = yearData.map { it.time.substring(0, 7) }.toSet()
        
        // toSet keeps the order in which each month first appears in the year's records.
        months.forEach { month ->
            val section = Section<MoreData, Day>()
            val (year, monthStr) = month.split("-")
            
            // 计算月度统计
            val monthData = yearData.filter { it.time.startsWith(month) }
            val totalIncome = monthData.filter { it.income }
                .fold(BigDecimal.valueOf(0L)) { total, next -> total.add(BigDecimal(next.amount)) }
            val totalExpend = monthData.filter { it.expend }
                .fold(BigDecimal.valueOf(0L)) { total, next -> total.add(BigDecimal(next.amount)) }
            val balance = totalIncome.subtract(totalExpend)

            // 获取该月所有日期
            val dates = yearData.map { it.time }.filter { it.startsWith(month) }.toSet()
            // Each distinct time string becomes one Day child. Records are matched to it by exact
            // equality, and its third dash-separated part is shown as the day.
            dates.forEach { date ->
                val day = date.split("-")[2]
                val week = getWeekOfDate(dateFormat.parse(date)).replace("星期", "周")
                val datas = yearData.filter { it.time == date }
                section.children.add(Day(day, week, datas.toMutableList()))
            }

            // The last argument is the starting isExpand flag, which the expand and collapse
            // handlers change later.
            section.parent = MoreData(
                monthStr,
                year,
                balance.toPlainString(),
                totalIncome.toPlainString(),
                totalExpend.toPlainString(),
                false
            )
            sections.add(section)
        }

        binding.expandableLayout.setRenderer(object : ExpandableLayout.Renderer<MoreData, Day> {
            override fun renderChild(view: View, model: Day, index: Int, localIndex: Int) {
                val day = model

                view.findViewById<TextView>(R.id.tv_day).text = day.day
                view.findViewById<TextView>(R.id.tv_week).text = day.week

                val container = view.findViewById<LinearLayout>(R.id.container)
                // Each record gets its own inflated row, appended to the day's container.
                day.datas.forEach { recordData ->
                    val recordView: View = layoutInflater.inflate(R.layout.item_more_info_detail_child, null)
                    recordView.findViewById<ImageView>(R.id.image)
                        .setImageResource(icons[recordData.iconIndex])
                    recordView.findViewById<TextView>(R.id.name).text = recordData.category
                    recordView.findViewById<TextView>(R.id.amount0).text =
                        (if (recordData.expend) "- " else "+ ") + "\u00A5" + recordData.amount
                    // Rows without a remark keep the layout's default description text.
                    if(recordData.remark.isNotEmpty()) {
                        recordView.findViewById<TextView>(R.id.desc).text = "（" + recordData.remark + "）"
                    }

                    // Income and expend amounts get different colors; a record with neither flag
                    // keeps the default color.
                    if (recordData.income) {
                        recordView.findViewById<TextView>(R.id.amount0).setTextColor(Color.parseColor("#EF1111"))
                    } else if (recordData.expend) {
                        recordView.findViewById<TextView>(R.id.amount0).setTextColor(Color.parseColor("#15d500"))
                    }

                    // The tapped record is handed to EditRecordActivity under the "data" key.
                    recordView.setOnClickListener {
                        startActivity(
                            putExtras(
                                Intent(this@MoreInfoActivity, EditRecordActivity::class.java),
                                *arrayOf(
                                    "data" to recordData
                                )
                            )
                        )
                    }


                    container.addView(recordView)
                }

            }

            override fun renderParent(view: View, model: MoreData, isExpand: Boolean, index: Int) {
                val moreData = model

                view.findViewById<TextView>(R.id.tv_year).text = moreData.year + "年"
                view.findViewById<TextView>(R.id.tv_month).text = moreData.month + "月"
                view.findViewById<TextView>(R.id.balance).text = "¥" + moreData.balance
                view.findViewById<TextView>(R.id.tv_income).text = "¥" + moreData.totalIncome
                view.findViewById<TextView>(R.id.tv_expense).text = "¥" + moreData.totalExpend

                // isExpand here is refreshed through notifyParentChanged in the handlers below.
                view.findViewById<ImageView>(R.id.arrow).setImageResource(if (isExpand) R.drawable.arrow_up else R.drawable.arrow_down)

            }
        })

        binding.expandableLayout.setExpandListener(::onSectionExpand)
        binding.expandableLayout.setCollapseListener(::onSectionCollapse)

        
        if (sections.size>0) {
            // After the reverse, the first section added is expanded from the start.
            sections.reverse()
            sections[0].expanded = true
            sections.forEach { section ->
                binding.expandableLayout.addSection(section)
            }
        } else {
            binding.emptyText.visibility = View.VISIBLE
        }
    }

    /**
     * Flips the month's flag and redraws its header, so renderParent swaps the arrow.
     */
    private fun onSectionExpand(itemIndex: Int, item: MoreData, view: View) {
        item.isExpand = true
        binding.expandableLayout.notifyParentChanged(itemIndex)
    }

    private fun onSectionCollapse(itemIndex: Int, item: MoreData, view: View) {
        item.isExpand = false
        binding.expandableLayout.notifyParentChanged(itemIndex)
    }

    override fun initViews() {

    }

    /**
     * Loading here instead of in initViews rebuilds the list each time the activity becomes
     * visible, including after returning from EditRecordActivity.
     */
    override fun onStart() {
        super.onStart()
        loadYearData()
    }
}
