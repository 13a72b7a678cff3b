/*
 * Shows the records behind one statistics entry handed over in the launching Intent: a header with
 * its name, total, year and month, then the records grouped by day. The records arrive as a JSON
 * string parsed with Gson. They are grouped into one StaticsAdapterData per distinct time string,
 * sorted newest first and bound by an anonymous BaseQuickAdapter that inflates one child row per
 * record.
 */
package com.lantetia.tallybook.ui.statics

import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lantetia.tallybook.R
import com.lantetia.tallybook.base.BaseActivityKt
import com.lantetia.tallybook.data.Record
import com.lantetia.tallybook.data.StaticsAdapterData
import com.lantetia.tallybook.data.StaticsData
import com.lantetia.tallybook.databinding.ActivityStaticsBinding
import com.lantetia.tallybook.ext.getWeekOfDate
import com.lantetia.tallybook.ext.icons
import java.text.SimpleDateFormat
import java.util.Locale

class StaticsActivity : BaseActivityKt<ActivityStaticsBinding>(ActivityStaticsBinding::inflate) {

    private val gson = Gson()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    override fun initViews() {
        // Any missing extra ends setup early and leaves the screen without data, while index falls
        // back to 1 when absent.
        val data = intent.getSerializableExtra("data") as? StaticsData ?: return
        val date = intent.getSerializableExtra("date") ?: return
        val recordsJson = intent.getStringExtra("item") ?: return
        val index = intent.getIntExtra("index", 1)
        val records = gson.fromJson<List<Record>>(recordsJson, object : TypeToken<List<Record>>() {}.type)
        binding.apply {
            titleBar.setTitle(data.name)
            amountText.setText("¥" + data.amount)
            // The date's string form is split on hyphens, with the first part used as the year and
            // the second as the month, so a value with no hyphen throws here.
            yearText.setText(date.toString().split("-")[0] + "年")
            monthText.setText(date.toString().split("-")[1] + "月")
            descText.setText(if (index == 1) "支出" else "收入")
        }
        // 按日期分组
        val dayGroups: MutableList<StaticsAdapterData> =
            records
                .asSequence()
                .map { it.time }
                .toSet()
                .map { dateStr ->
                    val recordsForDate = records.filter { it.time == dateStr }
                    // For times A, A, B this yields two groups, with A holding two records and B
                    // one; descending string order puts the newest first because the keys are
                    // zero-padded year-month-day.
                    StaticsAdapterData(dateStr, recordsForDate)
                }
                .sortedByDescending { it.date } //按date降序排序
                .toMutableList()

        binding.recyclerView.adapter = object :BaseQuickAdapter<StaticsAdapterData, BaseViewHolder>(R.layout.item_statics_detail, dayGroups) {
            override fun convert(holder: BaseViewHolder, item: StaticsAdapterData) {
                holder.setText(R.id.day, item.date.split("-")[2])
                // The group key is parsed back with dateFormat for the weekday label, so it must
                // follow the yyyy-MM-dd pattern.
                holder.setText(R.id.week, getWeekOfDate(dateFormat.parse(item.date)).replace("星期", "周"))
                val container = holder.getView<LinearLayout>(R.id.container)
                // A recycled holder still carries the previous group's rows, so they are cleared
                // before new ones are inflated.
                container.removeAllViews()
                item.data.forEach {
                    val rootView = layoutInflater.inflate(R.layout.item_statics_detail_child, null)
                    val image = rootView.findViewById<ImageView>(R.id.image)
                    image.setImageResource(icons[it.iconIndex])
                    rootView.findViewById<TextView>(R.id.name).text = it.category
                    // The sign follows the screen-wide index, while the colour below follows each
                    // record's own income and expend flags; a record with neither flag keeps the
                    // layout's colour.
                    val sign = if (index == 1) "- " else "+ "
                    rootView.findViewById<TextView>(R.id.amount0).text = sign + "¥" + it.amount
                    if (it.income) {
                        rootView.findViewById<TextView>(R.id.amount0).setTextColor(Color.parseColor("#EF1111"))
                    } else if (it.expend) {
                        rootView.findViewById<TextView>(R.id.amount0).setTextColor(Color.parseColor("#15d500"))
                    }
                    container.addView(rootView)
                }
            }
        }

    }


}
