/*
 * Drives the bookkeeping screens through Robolectric as a logged-out user: adding a record on the
 * tally screen, reading the home tab's summary and day rows, switching its year or month filter,
 * and editing or deleting a record from a home row. Each test starts from empty stores, seeds
 * records through DataManager with rec, builds activities and clicks their views, then checks both
 * the stored Record and the texts and colours on screen. Screens opened by a click are taken up
 * with follow, and toastAfter reads the toast a click leaves. Amounts, times and flags are
 * compared as the strings the screens and Record hold.
 */
package com.lantetia.tallybook

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lantetia.tallybook.data.Category
import com.lantetia.tallybook.data.Record
import com.lantetia.tallybook.ext.formatMonthSimple
import com.lantetia.tallybook.ext.formatSimple
import com.lantetia.tallybook.manager.AccountBookManager
import com.lantetia.tallybook.manager.CategoryManager
import com.lantetia.tallybook.manager.DataManager
import com.lantetia.tallybook.manager.RecentlyManager
import com.lantetia.tallybook.tool.SelectCategoryActivity
import com.lantetia.tallybook.ui.TallyActivity
import com.lantetia.tallybook.ui.home.HomeFragment
import com.lantetia.tallybook.ui.home.MainActivity
import com.lantetia.tallybook.ui.manager.EditRecordActivity
import com.tencent.mmkv.MMKV
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.zyyoona7.picker.DatePickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Adding a record, the home tab and editing/deleting a record, as a user does them (logged out). */
@RunWith(RobolectricTestRunner::class)
class RecordJobsTest {
    /**
     * Current month as "yyyy-MM"; the year is its first four characters, and record times are
     * built as "$month-$day".
     */
    private val month = formatMonthSimple(System.currentTimeMillis())
    private val year = month.substring(0, 4).toInt()
    /**
     * A getter, so each use reads the book that is current at that moment.
     */
    private val book get() = AccountBookManager.currentAccountBookID

    /**
     * Builds an expense on a day of this month by default; expend is always the opposite of
     * income, and passing time replaces the day, as the seeds with an empty day do.
     */
    private fun rec(id: String, amount: String, day: String, income: Boolean = false, category: String = "餐饮",
                    icon: Int = 0, remark: String = "", time: String = "$month-$day", bookID: String = book) =
        Record(ID = id, category = category, amount = amount, income = income, expend = !income, time = time,
            iconIndex = icon, remark = remark, accountBookID = bookID)

    @Before
    fun clean() {
        // Empties records, recent categories and user categories, so a test sees only what it
        // seeds itself.
        DataManager.removeAll(); RecentlyManager.removeAll(); CategoryManager.removeAll()
    }

    private fun mainScreen(): Pair<ActivityController<MainActivity>, HomeFragment> {
        // Sets the stored privacy flag before the main screen is built, so it starts as it would
        // after consent.
        MMKV.defaultMMKV().encode("privacy", true)
        val ctl = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The home tab is looked up among the fragments attached by setup; first throws if none is
        // a HomeFragment.
        return ctl to ctl.get().supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
    }

    /** The record rows (icon, category, remark, amount) under the home tab's day rows. */
    private fun recordRows(home: HomeFragment) = rows(home.binding.recyclerView).flatMap { day ->
        val c = day.findViewById<android.view.ViewGroup>(R.id.container); (0 until c.childCount).map { c.getChildAt(it) }
    }

    /** Picks a date in the date picker dialog the activity shows, and taps OK. */
    private fun pickDate(a: AppCompatActivity, y: Int, monthIndex: Int, d: Int) {
        var dpd: DatePickerDialog? = null
        // The dialog fragment is added asynchronously, so the looper runs until a fragment with
        // that tag exists.
        idleUntil { dpd = a.supportFragmentManager.findFragmentByTag("Datepickerdialog") as DatePickerDialog?; dpd != null }
        // monthIndex is zero-based here: 0 gives January, which the tally screen shows as 1月.
        dpd!!.onDayOfMonthSelected(y, monthIndex, d)
        dpd!!.requireView().findViewById<View>(R.id.mdtp_ok).performClick()
    }

    private fun toastAfter(click: View): String? {
        // Resetting first keeps a toast from an earlier click from being returned; null means this
        // click showed none.
        ShadowToast.reset(); click.performClick(); return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun addRecordFromHomeTab() {
        val (ctl, home) = mainScreen()
        home.binding.add.performClick()
        val tally = follow<TallyActivity>(ctl.get()).get()
        tally.findViewById<View>(R.id.i2).performClick() // 收入
        val keys = tally.findViewById<GridView>(R.id.gv_keybord)
        // Traced: 1, 2, a dot, a second dot that adds nothing, 5, 0 and then delete leave 12.5 on
        // screen.
        for (p in listOf(0, 1, 9, 9, 4, 10, 11)) keys.performItemClick(null, p, 0) // 1 2 . . 5 0 delete
        val amount = tally.findViewById<TextView>(R.id.textAmount)
        assertEquals("12.5", amount.text.toString())
        rows(tally.findViewById(R.id.recyclerView1))[0].performClick() // 工资
        tally.findViewById<EditText>(R.id.remark).setText("年终")
        tally.findViewById<View>(R.id.tv_time).performClick()
        pickDate(tally, year, 0, 15)
        assertEquals("时间：${year}年1月15日", tally.findViewById<TextView>(R.id.tv_time).text.toString())
        assertEquals("添加成功", toastAfter(tally.findViewById(R.id.tv_ok)))
        assertTrue(tally.isFinishing)

        val r = DataManager.findCurrentAccountBookData().single()
        // Icon index 18 comes from the 工资 row picked above, and the time is the picked date as
        // "yyyy-MM-dd".
        assertEquals(listOf("工资", "12.5", "$year-01-15", "年终", "18"), listOf(r.category, r.amount, r.time, r.remark, "${r.iconIndex}"))
        assertTrue(r.income && !r.expend)
        // The category is now among 最近使用 on the next visit.
        val again = Robolectric.buildActivity(TallyActivity::class.java).setup().get()
        // The new screen's recent list holds exactly the one category just used.
        assertEquals(listOf("工资"), rows(again.findViewById(R.id.recyclerView0)).flatMap { texts(it) })
    }

    @Test
    fun tallyRefusesBadAmountsAndMissingCategoryAndFlagsExpense() {
        CategoryManager.addData(Category("早餐", 3))
        val tally = Robolectric.buildActivity(TallyActivity::class.java).setup().get()
        val ok = tally.findViewById<View>(R.id.tv_ok)
        val amount = tally.findViewById<EditText>(R.id.textAmount)
        rows(tally.findViewById(R.id.recyclerView1))[0].performClick() // 餐饮
        // Empty input, a leading dot, a trailing dot and zero are all refused with the same toast;
        // the first argument names the failing case.
        for (bad in listOf("", ".5", "5.", "0")) {
            amount.setText(bad)
            assertEquals(bad, "请输入一个有效金额", toastAfter(ok))
        }
        // Switching to 收入 and back clears the amount and the chosen category.
        tally.findViewById<View>(R.id.i2).performClick(); tally.findViewById<View>(R.id.i1).performClick()
        assertEquals("", amount.text.toString())
        amount.setText("8")
        assertEquals("时间：今天", tally.findViewById<TextView>(R.id.tv_time).text.toString())
        assertEquals("请选择一个类别", toastAfter(ok))
        assertFalse(tally.isFinishing)
        // Neither refusal stored a record.
        assertTrue(DataManager.queryData().isEmpty())

        tally.findViewById<View>(R.id.s2).performClick() // 我的分类
        // Picks the first user category, 早餐 with icon index 3, seeded at the start of the test.
        rows(tally.findViewById(R.id.recyclerView0))[0].performClick()
        // a pick in one panel stays chosen while the other panel changes tab
        tally.findViewById<android.view.ViewGroup>(R.id.ll_container).getChildAt(1).performClick()
        assertEquals("添加成功", toastAfter(ok))
        val r = DataManager.queryData().single()
        // Without a date pick the record's time is today's formatSimple string.
        assertEquals(listOf("早餐", "8", formatSimple(System.currentTimeMillis()), "3"), listOf(r.category, r.amount, r.time, "${r.iconIndex}"))
        assertTrue(r.expend && !r.income)
        // A second pass reverses the order, picking a default category first and switching to 我的分类
        // after; the earlier pick still saves as 餐饮.
        val again = Robolectric.buildActivity(TallyActivity::class.java).setup().get()
        again.findViewById<EditText>(R.id.textAmount).setText("6")
        rows(again.findViewById(R.id.recyclerView1))[0].performClick() // 餐饮
        again.findViewById<View>(R.id.s2).performClick()
        assertEquals("添加成功", toastAfter(again.findViewById(R.id.tv_ok)))
        assertEquals("餐饮", DataManager.queryData().single { it.amount == "6" }.category)
    }

    @Test
    fun homeTabShowsMonthSummaryAndFirstThreeDays() {
        // Seeds this month's expenses 30, 20.5 and 10 and income 100 in the current book, plus one
        // record from last year and one in another book, which the summary must leave out.
        DataManager.addAllData(listOf(
            rec("a", "30", "01", remark = "午饭"), rec("b", "100", "02", income = true, category = "工资", icon = 18, remark = "十二月"),
            rec("c", "20.5", "03"), rec("d", "10", "05", category = "交通", icon = 6),
            rec("old", "1000", "", income = true, time = "${year - 1}-06-10"), rec("other", "7", "04", bookID = "another")))
        val (_, home) = mainScreen()
        val b = home.binding
        // Traced: expense 30 + 20.5 + 10 = 60.5, income 100, balance 100 - 60.5 = 39.5; the old
        // and other-book records add nothing.
        assertEquals(listOf("¥ 39.5", "¥ 100", "¥ 60.5"), listOf(b.balance, b.tvIncome, b.tvExpense).map { it.text.toString() })
        assertEquals("默认账本", b.tvAccountName.text.toString())
        // Days run newest first and stop after three, so day 01 is not shown; day 04 belongs to
        // the other book.
        assertEquals(listOf("05", "03", "02"), rows(b.recyclerView).map { it.findViewById<TextView>(R.id.day).text.toString() })
        assertEquals(View.GONE, b.tvEmpty.visibility)
        val shown = recordRows(home)
        b.recyclerView.adapter!!.notifyDataSetChanged() // rows bound again, as in a scroll
        // Binding the rows again must not append record rows twice.
        assertEquals(shown.size, recordRows(home).size)
        // shown[0] is day 05's record, shown[1] day 03's and shown[2] day 02's income; expenses
        // carry a minus and incomes a plus.
        assertEquals(listOf("交通", "- ¥10"), listOf(R.id.name, R.id.amount0).map { shown[0].findViewById<TextView>(it).text.toString() })
        assertEquals(listOf("工资", "十二月", "+ ¥100"), listOf(R.id.name, R.id.desc, R.id.amount0).map { shown[2].findViewById<TextView>(it).text.toString() })
        // Expense and income amounts each have their own colour, checked again on the day rows
        // below.
        assertEquals(Color.parseColor("#15d500"), shown[0].findViewById<TextView>(R.id.amount0).currentTextColor)
        assertEquals(Color.parseColor("#EF1111"), shown[2].findViewById<TextView>(R.id.amount0).currentTextColor)
        // the day rows' markers and totals take the amounts' colours: 05 has an expense, 02 an income
        val marker = { row: Int, id: Int -> (rows(b.recyclerView)[row].findViewById<ImageView>(id).drawable as GradientDrawable).color!!.defaultColor }
        val total = { row: Int, id: Int -> rows(b.recyclerView)[row].findViewById<TextView>(id).currentTextColor }
        assertEquals(listOf(Color.parseColor("#15d500"), Color.parseColor("#EF1111")), listOf(marker(0, R.id.iv_expense_icon), marker(2, R.id.iv_income_icon)))
        assertEquals(listOf(Color.parseColor("#15d500"), Color.parseColor("#EF1111")), listOf(total(0, R.id.tv_expense_balance), total(2, R.id.tv_income_balance)))
        // Icon index 6 on record d maps to the drawable icon_category_7.
        assertEquals(R.drawable.icon_category_7, shadowOf(shown[0].findViewById<ImageView>(R.id.image).drawable).createdFromResId)
    }

    @Test
    fun dateSelectSwitchesBetweenYearAndMonthFilters() {
        // Picks a month of this year other than the current one, so the yearly sums differ from
        // the monthly ones.
        val otherMonth = if (month.endsWith("-01")) "02" else "01"
        DataManager.addAllData(listOf(rec("m", "10", "03"), rec("y", "50", "", income = true, time = "$year-$otherMonth-15"),
            rec("old", "7", "", time = "${year - 1}-03-08")))
        val (_, home) = mainScreen()
        val b = home.binding
        val summary = { listOf(b.tvDesc, b.tvDate, b.balance, b.tvIncome, b.tvExpense).map { it.text.toString() } }
        b.tvDate.performClick()
        tapText(latestDialog().window!!.decorView, "按年")
        latestDialog().findViewById<View>(R.id.ok).performClick()
        // Year filter traced: income 50 and expense 10 from this year's two records give a balance
        // of 40; last year's 7 is left out.
        assertEquals(listOf("年度结余：", "${year}年", "¥ 40", "¥ 50", "¥ 10"), summary())

        b.tvDate.performClick() // opens on 年月
        // Selects last year, month 2, shown as 02月; last year's only record is in month 03, so
        // every sum is zero.
        latestDialog().findViewById<DatePickerView>(R.id.dpv_default).apply { setSelectedYear(year - 1); setSelectedMonth(2) }
        latestDialog().findViewById<View>(R.id.ok).performClick()
        assertEquals(listOf("本月结余：", "${year - 1}年02月", "¥ 0", "¥ 0", "¥ 0"), summary())
        assertTrue(rows(b.recyclerView).isEmpty())
        assertEquals(View.VISIBLE, b.tvEmpty.visibility)
        // With no day rows the see-more link hides and the empty text shows.
        assertEquals(View.GONE, b.seeMore.visibility)
    }

    @Test
    fun editRecordFromHomeRowAndSeeItOnReturn() {
        DataManager.addData(rec("e", "30", "05"))
        val (ctl, home) = mainScreen()
        // Taps the row of the single seeded record to open its editor.
        recordRows(home)[0].performClick()
        val edit = follow<EditRecordActivity>(ctl.get()).get()
        // Pausing and stopping the main screen makes the later restart and resume act as a return
        // from the editor.
        ctl.pause().stop()
        edit.findViewById<EditText>(R.id.et_amount).setText("45.5")
        edit.findViewById<EditText>(R.id.remark).setText("晚饭")
        edit.findViewById<View>(R.id.date).performClick()
        // Turns the "MM" part of month into the picker's zero-based index, e.g. "03" gives 2, and
        // picks day 06.
        pickDate(edit, year, month.substring(5).toInt() - 1, 6)
        edit.findViewById<View>(R.id.category).performClick()
        val select = follow<SelectCategoryActivity>(edit).get()
        // Taps the container of the second category row; its icon index, 1, is checked below.
        rows(select.findViewById(R.id.recyclerView))[1].findViewById<View>(R.id.ll_container).performClick() // 零食
        // The title bar's right view confirms the pick and closes the category screen.
        select.binding.titleBar.titleBar!!.rightView.performClick()
        assertTrue(select.isFinishing)
        assertEquals("零食", edit.findViewById<TextView>(R.id.category).text.toString())
        assertEquals("保存成功", toastAfter(edit.findViewById(R.id.tv_ok)))
        assertTrue(edit.isFinishing)

        val r = DataManager.queryData().single()
        assertEquals(listOf("45.5", "晚饭", "$month-06", "零食", "1"), listOf(r.amount, r.remark, r.time, r.category, "${r.iconIndex}"))
        ctl.restart().resume()
        // The only record is now an expense of 45.5, so the balance turns negative.
        assertEquals("¥ -45.5", home.binding.balance.text.toString())
        assertEquals(listOf("零食", "晚饭", "- ¥45.5"), listOf(R.id.name, R.id.desc, R.id.amount0).map { recordRows(home)[0].findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun deleteRecordAfterConfirm() {
        DataManager.addData(rec("x", "30", "05"))
        val (ctl, home) = mainScreen()
        recordRows(home)[0].performClick()
        val edit = follow<EditRecordActivity>(ctl.get()).get()
        ctl.pause().stop()
        edit.findViewById<View>(R.id.tv_delete).performClick()
        // Collects the dialog's views showing 确定; single() fails unless exactly one matches.
        val confirm = ArrayList<View>().also { latestDialog().window!!.decorView.findViewsWithText(it, "确定", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(1, DataManager.queryData().size) // nothing happens before the confirm
        assertEquals("删除成功", toastAfter(confirm.single()))
        assertTrue(edit.isFinishing)
        assertTrue(DataManager.queryData().isEmpty())
        ctl.restart().resume()
        // After the return the home list has no rows and the empty text shows.
        assertTrue(rows(home.binding.recyclerView).isEmpty())
        assertEquals(View.VISIBLE, home.binding.tvEmpty.visibility)
    }

    @Test
    fun editRefusesBadAmountsAndKeepsCategoryWithoutAPick() {
        val income = rec("i", "100", "02", income = true, category = "工资", icon = 18)
        DataManager.addData(income)
        // Opens the editor directly with the record as the data extra, without going through the
        // home screen.
        val edit = Robolectric.buildActivity(EditRecordActivity::class.java, Intent().putExtra("data", income)).setup().get()
        // An income record gives the income title.
        assertEquals("编辑收入", edit.binding.titleBar.titleBar!!.titleView!!.text.toString())
        for (bad in listOf("", ".5", "5.", "0")) {
            edit.findViewById<EditText>(R.id.et_amount).setText(bad)
            assertEquals(bad, "请输入一个有效金额", toastAfter(edit.findViewById(R.id.tv_ok)))
        }
        assertFalse(edit.isFinishing)
        // The refused saves left the stored amount unchanged.
        assertEquals("100", DataManager.queryData().single().amount)
        // Confirming the category screen without a pick leaves the record's category.
        edit.findViewById<View>(R.id.category).performClick()
        val select = follow<SelectCategoryActivity>(edit).get()
        // Confirms without tapping any category row.
        select.binding.titleBar.titleBar!!.rightView.performClick()
        edit.findViewById<EditText>(R.id.et_amount).setText("90")
        assertEquals("保存成功", toastAfter(edit.findViewById(R.id.tv_ok)))
        val r = DataManager.queryData().single()
        // The amount changes while category and icon index stay as the record had them.
        assertEquals(listOf("90", "工资", "18"), listOf(r.amount, r.category, "${r.iconIndex}"))
    }
}
