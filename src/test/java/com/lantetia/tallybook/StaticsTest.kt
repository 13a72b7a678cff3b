/*
 * Fills DataManager with six records in the current account book and one in book "other", then
 * opens MainActivity and checks the statistics tab, the home figures and the screens they open.
 * Each test picks a period through the date dialog with pick, renders lists with rows and texts,
 * and follows started activities into newly built ones. Amounts trace back to the fixture: April
 * 2023 expenses are 30 + 9 + 50 = 89 and April income is 1000, while March has 200 of expense and
 * 88 of income. Record g never counts because its book differs.
 */
package com.lantetia.tallybook

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.lantetia.tallybook.data.Record
import com.lantetia.tallybook.manager.AccountBookManager
import com.lantetia.tallybook.manager.DataManager
import com.lantetia.tallybook.ui.TallyActivity
import com.lantetia.tallybook.ui.home.MainActivity
import com.lantetia.tallybook.ui.manager.EditRecordActivity
import com.lantetia.tallybook.ui.statics.HomeStaticsActivity
import com.lantetia.tallybook.ui.statics.MoreInfoActivity
import com.lantetia.tallybook.ui.statics.StaticsActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StaticsTest {
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        MMKV.defaultMMKV().encode("privacy", true)
        // Wiped first so that records left by an earlier test cannot change the totals.
        DataManager.removeAll()
        // iconIndex comes from the ID letter: "a" gives 0 and "c" gives 2. expend is always the
        // opposite of income.
        fun add(id: String, time: String, income: Boolean, category: String, amount: String, remark: String = "") =
            DataManager.addData(Record(ID = id, time = time, income = income, expend = !income, category = category,
                amount = amount, iconIndex = id[0] - 'a', remark = remark, accountBookID = AccountBookManager.currentAccountBookID))
        add("a", "2023-04-05", false, "餐饮", "30")
        add("b", "2023-04-05", false, "交通", "9")
        add("c", "2023-04-02", false, "餐饮", "50", "午饭")
        add("d", "2023-04-02", true, "工资", "1000")
        add("e", "2023-03-10", false, "购物", "200")
        add("f", "2023-03-12", true, "红包", "88")
        // Same day and category as a, but booked under "other"; had it counted, April 餐饮 would be
        // ¥87 instead of ¥80.
        DataManager.addData(Record(ID = "g", time = "2023-04-05", expend = true, category = "餐饮", amount = "7", accountBookID = "other"))
        // Built after the records are stored, so its first load already sees them.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Picks [year] (and [month] if given) on the date wheels of the dialog shown last, then taps 确定. */
    private fun pick(year: Int, month: Int? = null) {
        // Reads the dialog at call time, so the caller must have opened it first.
        val d = latestDialog()
        val wheels = d.findViewById<View>(R.id.dpv_default) as ViewGroup
        (wheels.getChildAt(0) as NumberPicker).value = year
        // Child 2 is used as the month wheel; for a year-only pick it is left as it was.
        month?.let { (wheels.getChildAt(2) as NumberPicker).value = it }
        d.findViewById<View>(R.id.ok).performClick()
        // One idle pass lets the screen apply the new period before the caller reads it.
        idleUntil { true }
    }

    private fun page(index: Int): View {
        // Index 0 taps the home icon and 1 the category icon; the fragment is looked up by the
        // same index, so fragment order must match tab order.
        main.findViewById<View>(intArrayOf(R.id.ic_baseline_home, R.id.ic_baseline_category)[index]).performClick()
        idleUntil { true }
        return main.supportFragmentManager.fragments[index].requireView()
    }

    /**
     * rows() lays the list out first, since a RecyclerView that was never laid out has no children
     * to read.
     */
    private fun rowTexts(root: View) = rows(root.findViewById<RecyclerView>(R.id.recyclerView)).map { texts(it) }

    private fun text(root: View, id: Int) = root.findViewById<android.widget.TextView>(id).text.toString()

    @Test
    fun statisticsTabShowsCategoriesOfTheChosenMonth() {
        val tab = page(1)
        tab.findViewById<View>(R.id.date_text).performClick()
        pick(2023, 4)
        // Only current-book April expenses add up: 30 + 9 + 50 = 89.
        assertEquals("2023年04月 ¥89", text(tab, R.id.date_text) + " " + text(tab, R.id.total_text))
        // Largest amount first (by value, not text: "80" after "9" as text), percent of the month's total.
        assertEquals(listOf(listOf("餐饮", "89.89%", "¥80"), listOf("交通", "10.11%", "¥9")), rowTexts(tab))
        val list = tab.findViewById<RecyclerView>(R.id.recyclerView)
        // 80 / 89 is 89.89 %, and the bar holds 89, the whole part.
        assertEquals(89, list.getChildAt(0).findViewById<ProgressBar>(R.id.progress).progress)
        val icon = list.getChildAt(0).findViewById<android.widget.ImageView>(R.id.image).drawable
        // Record a ('a' - 'a' = 0) is a 餐饮 record, and the row's drawable was made from icons[0].
        assertEquals(com.lantetia.tallybook.ext.icons[0], org.robolectric.Shadows.shadowOf(icon).createdFromResId)
        tab.findViewById<View>(R.id.income_text).performClick()
        // Switching to income leaves only record d for April, so it takes 100%.
        assertEquals(listOf(listOf("工资", "100.00%", "¥1000")), rowTexts(tab))
        tab.findViewById<View>(R.id.date_text).performClick()
        pick(2023, 2)
        // Called only to lay the list out, so empty_text's visibility reflects February, which has
        // no records.
        rowTexts(tab)
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.empty_text).visibility)
        tab.findViewById<View>(R.id.total_text).performClick()
        assertEquals(TallyActivity::class.java.name, nextStarted(main).component!!.className)
    }

    @Test
    fun categoryRowOpensItsRecordsByDay() {
        val tab = page(1)
        tab.findViewById<View>(R.id.date_text).performClick()
        pick(2023, 4)
        rowTexts(tab)
        // Row 0 is 餐饮, the largest amount, so its records screen opens.
        tab.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        val root = follow<StaticsActivity>(main).get().findViewById<View>(android.R.id.content)
        // The header shows the category, the year, the month, the ¥80 total and the type 支出.
        assertEquals(listOf("餐饮", "2023年", "04月", "¥80", "支出"), texts(root).take(5))
        // Grouped by day, latest day first: 05 holds a (30) and 02 holds c (50); 2023-04-05 fell
        // on a Wednesday and 2023-04-02 on a Sunday.
        val days = listOf(listOf("05", "周三", "餐饮", "- ¥30"), listOf("02", "周日", "餐饮", "- ¥50"))
        assertEquals(days, rowTexts(root))
        root.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.notifyDataSetChanged() // rows bound again, as in a scroll
        // Equal lists after rebinding show that a bound row keeps no views from its earlier
        // binding.
        assertEquals(days, rowTexts(root))
    }

    @Test
    fun homeFiguresOpenRecordsOfTheMonthOrYear() {
        val home = page(0)
        home.findViewById<View>(R.id.tv_date).performClick()
        pick(2023, 4)
        home.findViewById<View>(R.id.tv_expense).performClick()
        val month = follow<HomeStaticsActivity>(main).get().findViewById<View>(android.R.id.content)
        // The month screen totals ¥89 of expenses, under the same year and month labels.
        assertEquals(listOf("2023年04月", "2023年", "04月", "¥89", "支出"), texts(month).take(5))
        // A day row lists all of its records. The remark 午饭 of c is shown in full-width brackets,
        // and records without a remark show none.
        val days = listOf(listOf("05", "周三", "交通", "- ¥9", "餐饮", "- ¥30"), listOf("02", "周日", "餐饮", "（午饭）", "- ¥50"))
        assertEquals(days, rowTexts(month))
        month.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.notifyDataSetChanged()
        assertEquals(days, rowTexts(month))
        home.findViewById<View>(R.id.tv_date).performClick()
        // t1 switches the dialog to a year choice, so pick passes no month and the figures cover
        // all of 2023.
        latestDialog().findViewById<View>(R.id.t1).performClick()
        pick(2023)
        home.findViewById<View>(R.id.tv_income).performClick()
        val yearScreen = follow<HomeStaticsActivity>(main).get()
        val year = yearScreen.findViewById<View>(android.R.id.content)
        // Income for 2023 is 1000 (d) + 88 (f) = 1088. The year screen has no month label, so its
        // header has four texts.
        assertEquals(listOf("2023年", "2023年", "¥1088", "收入"), texts(year).take(4))
        // Across a year, each day label carries its month, as in 04月02.
        assertEquals(listOf(listOf("04月02", "周日", "工资", "+ ¥1000"), listOf("03月12", "周日", "红包", "+ ¥88")), rowTexts(year))
        // The first record of the first day is d, which the edit screen must receive as its data
        // extra.
        year.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById<ViewGroup>(R.id.container).getChildAt(0).performClick()
        val edit = nextStarted(yearScreen)
        assertEquals(EditRecordActivity::class.java.name to "d", edit.component!!.className to (edit.getSerializableExtra("data") as Record).ID)
    }

    @Test
    fun seeMoreShowsTheYearByMonth() {
        val home = page(0)
        home.findViewById<View>(R.id.tv_date).performClick()
        latestDialog().findViewById<View>(R.id.t1).performClick()
        pick(2023)
        home.findViewById<View>(R.id.see_more).performClick()
        val more = follow<MoreInfoActivity>(main).get()
        val root = more.findViewById<View>(android.R.id.content)
        // March income of 88 minus expense of 200 gives ¥-112; April's 1000 - 89 gives ¥911.
        val march = listOf("03月", "2023年", "¥-112", "¥88", "¥200")
        val april = listOf("04月", "2023年", "¥911", "¥1000", "¥89")
        val aprilDays = listOf("05", "周三", "交通", "- ¥9", "餐饮", "- ¥30", "02", "周日", "工资", "+ ¥1000", "餐饮", "（午饭）", "- ¥50")
        // The year balance is 911 + (-112) = 799. Here March's day rows are open and April's are
        // not, so the two clicks below fold March and unfold April.
        assertEquals(listOf("2023年", "2023年", "¥ 799", "年结余") + march + listOf("12", "周日", "红包", "+ ¥88", "10", "周五", "购物", "- ¥200") + april, texts(root))
        val sections = more.findViewById<ViewGroup>(R.id.expandableLayout)
        (sections.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        (sections.getChildAt(1) as ViewGroup).getChildAt(0).performClick()
        assertEquals(listOf("2023年", "2023年", "¥ 799", "年结余") + march + april + aprilDays, texts(root))
        // The first record in April's container is b (交通 on the 05), so the edit screen gets b.
        sections.getChildAt(1).findViewById<ViewGroup>(R.id.container).getChildAt(0).performClick()
        val edit = nextStarted(more)
        assertEquals(EditRecordActivity::class.java.name to "b", edit.component!!.className to (edit.getSerializableExtra("data") as Record).ID)
        // A year without records shows a zero balance and 暂无数据 in place of month sections.
        val empty = Robolectric.buildActivity(MoreInfoActivity::class.java, Intent(more, MoreInfoActivity::class.java).putExtra("year", "2022")).setup().get()
        assertEquals(listOf("2022年", "2022年", "¥ 0", "年结余", "暂无数据"), texts(empty.findViewById(android.R.id.content)))
    }
}
