/*
 * Home screen for the current account book: it totals income, expense and balance for the selected
 * period and lists up to three days of records. reloadRecords pulls every record from DataManager,
 * totals it through summarizeBalance, groups the matching records into DayExt rows and then builds
 * a fresh adapter. The month field is shared state: the date dialog callback rewrites it and
 * reloads, and the statistics and more-info screens receive it as extras. Records are reloaded on
 * every onStart, so edits made in other activities show up on return.
 */
package com.lantetia.tallybook.ui.home

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantetia.tallybook.R
import com.lantetia.tallybook.base.BaseFragmentKt
import com.lantetia.tallybook.data.DayExt
import com.lantetia.tallybook.data.Record
import com.lantetia.tallybook.databinding.FragmentHomeBinding
import com.lantetia.tallybook.dialog.DateSelectDialog
import com.lantetia.tallybook.ext.formatMonth
import com.lantetia.tallybook.ext.formatMonthSimple
import com.lantetia.tallybook.ext.getWeekOfDate
import com.lantetia.tallybook.ext.icons
import com.lantetia.tallybook.ext.putExtras
import com.lantetia.tallybook.manager.AccountBookManager
import com.lantetia.tallybook.manager.DataManager
import com.lantetia.tallybook.ui.TallyActivity
import com.lantetia.tallybook.ui.manager.EditRecordActivity
import com.lantetia.tallybook.ui.statics.HomeStaticsActivity
import com.lantetia.tallybook.ui.statics.MoreInfoActivity
import com.lxj.xpopup.XPopup
import ads.BannerAdManager
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

class HomeFragment : BaseFragmentKt<FragmentHomeBinding>(FragmentHomeBinding::inflate){

    private var adapter: BaseQuickAdapter<DayExt, BaseViewHolder>? = null

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * Used as a prefix matched against each record's time text, and its first four characters are
     * read as the year, so it must begin with the year.
     */
    private var month = System.currentTimeMillis().formatMonthSimple()
    private var records: List<Record> = listOf()
    private var days: MutableList<DayExt> = mutableListOf()

    override fun initViews() {
        binding.ivMenu.setOnClickListener { openMenu(it) }
        binding.tvAccountName.setOnClickListener { openAccountMenu(it) }
        binding.tvDate.setOnClickListener { openDateSelect(it) }

        binding.tvDate.text = System.currentTimeMillis().formatMonth()
        binding.tvIncome.setOnClickListener { openYearStatics(it) }
        binding.tvExpense.setOnClickListener { openMonthStatics(it) }
        binding.add.setOnClickListener { openTally(it) }
        binding.seeMore.setOnClickListener { openMoreInfo(it) }

        BannerAdManager.getInstance().loadBannerAd(binding.ad2)


    }

    private fun openMenu(view: View){
        (activity as? MainActivity)?.openDrawer()
    }

    private fun openAccountMenu(view: View){
        (activity as? MainActivity)?.openDrawer()
    }

    /**
     * Distinct dates keep the order in which records come back, because toSet keeps insertion
     * order; only the first three become rows. For example, three records on two days give two
     * DayExt rows. The "see more" link shows whenever any record matches the period.
     */
    fun reloadRecords(){
        records = DataManager.findCurrentAccountBookData()
        summarizeBalance()

        val dates = records.filter { it.time.startsWith(month) }.map { it.time }.toSet()
        val shownDates: List<String> =  if (dates.size > 3) dates.toList().subList(0, 3) else dates.toList()
        binding.seeMore.visibility = if (dates.isEmpty()) View.GONE else View.VISIBLE
        binding.tvAccountName.setText(AccountBookManager.getCurrentAccountBookName())

        days = shownDates.map {
            val dayRecords = records.filter { record -> record.time == it }
            // BigDecimal keeps decimal sums exact; an amount that BigDecimal cannot parse throws
            // here.
            val income = dayRecords.filter { record -> record.income }.fold(BigDecimal.valueOf(0)) { acc, record ->
                acc.add(BigDecimal(record.amount))
            }.toPlainString()
            val expense = dayRecords.filter { record -> record.expend }.fold(BigDecimal.valueOf(0)) { acc, record ->
                acc.add(BigDecimal(record.amount))
            }.toPlainString()
            // The day is the third part of the yyyy-MM-dd time, and the weekday label is shortened
            // by replacing "星期" with "周".
            DayExt(it.split("-")[2], dateFormat.parse(it).getWeekOfDate().replace("星期", "周"), income, expense, dayRecords.toMutableList())
        }.toMutableList()

        // A new adapter is built on every reload instead of updating the old one.
        setupAdapter()
    }

    /**
     * Only records whose time starts with month are counted, so a year-only month string totals
     * the whole year. Records flagged neither income nor expend add to neither sum.
     */
    private fun summarizeBalance(){
        val incomeAmount = records.filter { it.income && it.time.startsWith(month)}.fold(BigDecimal.valueOf(0)){acc, record->
            acc.add( BigDecimal(record.amount))
        }
        val expendAmount = records.filter { it.expend && it.time.startsWith(month)}.fold(BigDecimal.valueOf(0)){acc, record->
            acc.add( BigDecimal(record.amount))
        }
        // For example, income 100.50 and expense 30 give "¥ 70.50".
        val balance = incomeAmount.subtract(expendAmount)

        binding.balance.text = "¥ " + balance.toPlainString()
        binding.tvIncome.text = "¥ " + incomeAmount.toPlainString()
        binding.tvExpense.text = "¥ " + expendAmount.toPlainString()
    }

    private fun openDateSelect(view: View){

        // The dialog cannot be closed by tapping outside it, so it closes only through its own
        // controls, which report back through the callback.
        XPopup.Builder(context).dismissOnTouchOutside(false).asCustom(DateSelectDialog(requireContext(), DateSelectCallback(this))).show()
    }

    private fun openYearStatics(view: View){
        // Passes the current period, the tapped statistics index and the visible date label as the
        // screen title.
        activity?.startActivity(Intent(activity, HomeStaticsActivity::class.java).putExtras("date" to month, "staticsIndex" to 2, "title" to binding.tvDate.text.toString()))
    }

    private fun openMonthStatics(view: View){
        activity?.startActivity(Intent(activity, HomeStaticsActivity::class.java).putExtras("date" to month, "staticsIndex" to 1, "title" to binding.tvDate.text.toString()))
    }

    private fun openTally(view: View){
        activity?.startActivity(Intent(activity, TallyActivity::class.java).putExtras())
    }

    private fun openMoreInfo(view: View){
        // Sends only the year part of the selected period.
        activity?.startActivity(Intent(activity, MoreInfoActivity::class.java).putExtras("year" to month.substring(0, 4)))
    }

    /**
     * Applies a picked period: the stored value replaces month, and a "-" in it marks a month
     * selection rather than a whole year, which switches the label between monthly and yearly
     * balance.
     */
    private class DateSelectCallback(private val fragment: HomeFragment): ((String, String) -> Unit){
        override fun invoke(result: String, resultDisplay: String) {
            fragment.binding.tvDate.text = resultDisplay
            fragment.month = result
            if (result.contains("-")){
                fragment.binding.tvDesc.text = "本月结余："
            } else {
                fragment.binding.tvDesc.text = "年度结余："
            }

            fragment.reloadRecords()
        }
    }

    private fun setupAdapter(){
        adapter = object : BaseQuickAdapter<DayExt, BaseViewHolder>(R.layout.item_home, days){
            override fun convert(holder: BaseViewHolder, item: DayExt) {
                // Amounts are compared as floats, and a day with both totals at zero returns
                // before any view is bound.
                val isIncomeZero = item.income.toFloat() == 0f
                val isExpendZero = item.expense.toFloat() == 0f
                if (isIncomeZero && isExpendZero)
                    return
                val income: LinearLayout = holder.getView(R.id.ll_income)
                val expend: LinearLayout = holder.getView(R.id.ll_expense)
                val container: LinearLayout = holder.getView(R.id.container)
                // Holders are recycled, so child rows left over from an earlier bind must be
                // removed before new ones are added.
                container.removeAllViews()
                if (!isIncomeZero && !isExpendZero){
                    income.visibility = View.VISIBLE
                    expend.visibility = View.VISIBLE
                }  else if (!isIncomeZero && isExpendZero) {
                    income.visibility = View.VISIBLE
                } else if (isIncomeZero && !isExpendZero) {
                    expend.visibility = View.VISIBLE
                }

                holder.setText(R.id.day, item.day)
                holder.setText(R.id.week, item.week)
                holder.setText(R.id.tv_income_balance, item.income)
                holder.setText(R.id.tv_expense_balance, item.expense)
                item.datas.forEach {
                    // One child row is inflated per record of that day and later added to the
                    // container.
                    val view = layoutInflater.inflate(R.layout.item_more_info_detail_child, null)
                    view.findViewById<ImageView>(R.id.image).setImageResource(icons[it.iconIndex])
                    view.findViewById<TextView>(R.id.name).setText(it.category)
                    if (it.remark.isNotEmpty()){
                        view.findViewById<TextView>(R.id.desc).text = it.remark
                    }

                    // Expense amounts get a "- " prefix, and every other record gets "+ ".
                    view.findViewById<TextView>(R.id.amount0)
                        .setText((if (it.expend) "- " else "+ ") + "¥" + it.amount)

                    // Income amounts are drawn in red and expense amounts in green.
                    if (it.income){
                        view.findViewById<TextView>(R.id.amount0).setTextColor(Color.parseColor("#EF1111"))
                    } else if(it.expend) {
                        view.findViewById<TextView>(R.id.amount0).setTextColor(Color.parseColor("#15d500"))
                    }
                    // Tapping a row opens the edit screen with the record passed as the "data"
                    // extra.
                    view.setOnClickListener { v->
                        activity?.startActivity(Intent(activity, EditRecordActivity::class.java).putExtras("data" to it))
                    }
                    container.addView(view)
                }
            }

            // The empty-state text is toggled here, each time the RecyclerView asks for the count,
            // so it follows the current list size.
            override fun getItemCount(): Int {
                val count = super.getItemCount()

                binding.tvEmpty.visibility = if (count == 0) View.VISIBLE else View.GONE

                return count
            }
        }

        binding.recyclerView.adapter = adapter
    }

    override fun onFirstResume() {
    }

    /**
     * Reloading here refreshes the totals and list after returning from the tally or edit screens.
     */
    override fun onStart() {
        super.onStart()

        reloadRecords()
    }
}
