/*
 * Exercises the Java-side screens against six fixed records: adding a bill with its keypad,
 * searching, and the home and statistics fragments of java.MainActivity. Before each test,
 * seedRecords resets the books to 默认账本 and 旅行, makes 默认账本 current and replaces all records with
 * seed. Dates are computed from today, so records fall in this month and on the 3rd of last month.
 * total recomputes the expected sums from seed. press and pickInCalendar drive the keypad and the
 * calendar dialog through their views.
 */
package com.lantetia.tallybook

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.MoneyFormat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lantetia.tallybook.data.AccountBook
import com.lantetia.tallybook.data.Category
import com.lantetia.tallybook.data.Record
import com.lantetia.tallybook.data.SelectData
import com.lantetia.tallybook.java.MainActivity
import com.lantetia.tallybook.java.activity.AddBillActivity
import com.lantetia.tallybook.java.activity.SearchBillActivity
import com.lantetia.tallybook.java.view.LineView
import com.lantetia.tallybook.manager.AccountBookManager
import com.lantetia.tallybook.manager.CategoryManager
import com.lantetia.tallybook.manager.DataManager
import com.lantetia.tallybook.ui.manager.AccountBookManagerActivity
import com.lantetia.tallybook.ui.manager.EditRecordActivity
import com.lantetia.tallybook.ui.statics.HomeStaticsActivity
import com.lantetia.tallybook.ui.statics.StaticsActivity
import com.lantetia.tallybook.widget.VirtualKeyboardViewEx
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/** The Java screens, started by intent or in java.MainActivity's own frame, over records of two months. */
@RunWith(RobolectricTestRunner::class)
class JavaScreensTest {
    private val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val now = Calendar.getInstance()
    private val today = fmt.format(now.time)
    /**
     * month is "yyyy-MM", the prefix of every date in this month; total and the summary checks
     * rely on it.
     */
    private val month = today.substring(0, 7)
    /** Yesterday while it is in this month (on the 1st: today). */
    private val yesterday = today.substring(0, 8) + "%02d".format(maxOf(1, now[Calendar.DAY_OF_MONTH] - 1))
    /**
     * The day is set to 3 before stepping back a month, so the step never lands on a day the
     * previous month lacks; from 31 March it gives 3 February.
     */
    private val last = (now.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 3); add(Calendar.MONTH, -1) }
    private val lastMonth = fmt.format(last.time).substring(0, 7)
    private val book = "2020-02-02-20-20-20"
    private val trip = AccountBook("trip", "旅行", 1)
    /**
     * For the default book this month, income is 3000.00 (r3) and expense is 12.50 + 8.00 = 20.50,
     * a balance of 2979.50. Last month has income 500.00 and expense 20.00. r6 belongs to 旅行 and
     * counts toward no default-book total.
     */
    private val seed = listOf(
        rec("r1", "餐饮", "12.50", false, today, "午饭", 0),
        rec("r2", "交通", "8.00", false, today, "", 1),
        rec("r3", "工资", "3000.00", true, yesterday, "", 18),
        rec("r4", "餐饮", "20.00", false, "$lastMonth-03", "早饭", 0),
        rec("r5", "奖金", "500.00", true, "$lastMonth-03", "", 19),
        rec("r6", "门票", "120.00", false, today, "故宫", 2, trip.ID))

    /**
     * expend is always the opposite of income.
     */
    private fun rec(id: String, cat: String, amount: String, income: Boolean, time: String, remark: String, icon: Int, bookId: String = book) =
        Record(ID = id, category = cat, amount = amount, income = income, expend = !income, time = time, iconIndex = icon, remark = remark, accountBookID = bookId)

    /**
     * setData replaces the whole book list and setAccountBookIndex makes 默认账本 current before the
     * records are replaced.
     */
    @Before
    fun seedRecords() {
        AccountBookManager.setData(mutableListOf(AccountBook(book, "默认账本", 0), trip))
        AccountBookManager.setAccountBookIndex(book)
        CategoryManager.removeAll()
        DataManager.removeAll()
        DataManager.addAllData(seed.toMutableList())
    }

    /**
     * Sums the default-book seeds whose date starts with [prefix]; for example, total(month,
     * false) = 12.50 + 8.00, which gives "20.50".
     */
    private fun total(prefix: String, income: Boolean) =
        MoneyFormat.format(seed.filter { it.accountBookID == book && it.time.startsWith(prefix) && it.income == income }.sumOf { it.amount.toDouble() }.toFloat())

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** Taps keys on the in-page keypad: digits, ".", "+", "-", "=" (the ok button while it reads "="), "<" (delete). */
    private fun press(a: Activity, keys: String) {
        // Digits and "." are found by their "name" entry in valueList, not by grid position; only
        // delete uses a fixed position, 11.
        val kb = a.findViewById<VirtualKeyboardViewEx>(R.id.virtualKeyboardView)
        for (k in keys) when (k) {
            '+' -> a.findViewById<View>(R.id.tv_add).performClick()
            '-' -> a.findViewById<View>(R.id.tv_minus).performClick()
            '=' -> a.findViewById<TextView>(R.id.tv_ok).apply { assertEquals("=", text) }.performClick()
            '<' -> kb.gridView.performItemClick(null, 11, 0)
            else -> kb.gridView.performItemClick(null, kb.valueList.indexOfFirst { it["name"] == k.toString() }, 0)
        }
    }

    /** In the calendar dialog: taps the year [year], then (if given) month [month0] (0-based). */
    private fun pickInCalendar(year: Int, month0: Int?): View {
        // Returns the dialog's decor view, so the caller can tap ok or read the month cells.
        val d = latestDialog().window!!.decorView
        val years = d.findViewById<ViewGroup>(R.id.year_container)
        (0 until years.childCount).map { years.getChildAt(it).findViewById<TextView>(R.id.year) }.first { it.text == "${year}年" }.performClick()
        if (month0 != null) d.findViewById<GridView>(R.id.gridView).performItemClick(null, month0, 0)
        return d
    }

    /**
     * Adds a bill while 旅行 is current. "5+3-" folds 5+3 into 8 as soon as the next operator comes,
     * and "2=" gives 6 and turns the ok button back from "=" to 保存. A custom category appears in
     * the s2 tab only after pause and resume reload it. The saved record takes 工资, the income
     * grid's first item, with icon 18, the amount "6.00", the picked date (month 5 shows as 6) and
     * 旅行's ID.
     */
    @Test
    fun addBillKeypadCategoryDateSaveIntoCurrentBook() {
        AccountBookManager.setAccountBookIndex(trip.ID)
        val c = Robolectric.buildActivity(AddBillActivity::class.java).setup()
        val a = c.get()
        val ok = a.findViewById<TextView>(R.id.tv_ok)
        val amount = a.findViewById<EditText>(R.id.textAmount)
        ok.performClick()
        assertEquals("请输入一个有效金额", ShadowToast.getTextOfLatestToast())
        press(a, "5+3-")
        assertEquals("8-" to "=", amount.text.toString() to ok.text.toString())
        press(a, "2=")
        assertEquals("6" to "保存", amount.text.toString() to ok.text.toString())
        ok.performClick()
        assertEquals("请选择一个类别", ShadowToast.getTextOfLatestToast())

        val grid = a.findViewById<GridView>(R.id.gridView)
        val tips = a.findViewById<View>(R.id.tips)
        assertEquals("餐饮", (grid.adapter.getItem(0) as SelectData).desc)
        a.findViewById<View>(R.id.tv_shouru).performClick()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.select_shouru).visibility)
        assertEquals("工资", (grid.adapter.getItem(0) as SelectData).desc)
        a.findViewById<View>(R.id.s2).performClick()
        assertEquals(0 to View.VISIBLE, grid.adapter.count to tips.visibility)
        CategoryManager.addData(Category("宠物", 3))
        c.pause().resume()
        assertEquals(listOf("宠物") to View.GONE, (0 until grid.adapter.count).map { (grid.adapter.getItem(it) as SelectData).desc } to tips.visibility)
        a.findViewById<View>(R.id.s1).performClick()
        assertEquals(View.GONE, tips.visibility)

        val time = a.findViewById<TextView>(R.id.tv_time)
        fun pickDate(y: Int, m: Int, d: Int) {
            // Idling lets the date dialog fragment be added before it is looked up by its tag.
            time.performClick(); idleUntil { true }
            val dlg = a.supportFragmentManager.findFragmentByTag("Datepickerdialog") as DatePickerDialog
            // Sets the day and fires the listener on the dialog directly, instead of tapping its
            // views.
            dlg.onDayOfMonthSelected(y, m, d); dlg.notifyOnDateListener()
        }
        pickDate(now[Calendar.YEAR], now[Calendar.MONTH], now[Calendar.DAY_OF_MONTH])
        assertEquals("时间：今天", time.text.toString())
        val y = now[Calendar.YEAR] - 1
        pickDate(y, 5, 9)
        assertEquals("${y}年6月9日", time.text.toString())

        grid.performItemClick(null, 0, 0)
        a.findViewById<EditText>(R.id.remark).setText("年终")
        ok.performClick()
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
        val saved = DataManager.queryData().single { it.ID !in seed.map { s -> s.ID } }
        assertEquals(listOf("工资", "6.00", true, false, "$y-06-09", 18, "年终", trip.ID),
            listOf(saved.category, saved.amount, saved.income, saved.expend, saved.time, saved.iconIndex, saved.remark, saved.accountBookID))
    }

    /**
     * Each case starts from an empty field. A second "." in a number is ignored, and so is a
     * leading operator. A new operator replaces a trailing one, and "=" drops a trailing operator.
     * A lone "." counts as nothing. Results may be negative, and whole results show no decimals
     * (".5+.5=" gives 1). "12-.5.=" ignores the second dot and gives 12 − 0.5 = 11.5. Delete
     * removes one character and does nothing on an empty field.
     */
    @Test
    fun keypadArithmeticRules() {
        val a = Robolectric.buildActivity(AddBillActivity::class.java).setup().get()
        val amount = a.findViewById<EditText>(R.id.textAmount)
        for ((keys, want) in listOf(
            "1.2." to "1.2", "+" to "", "12+-" to "12-", "12-.5.=" to "11.5", "5+3-" to "8-", "3+=" to "3",
            "3-5=" to "-2", "3-5=+1=" to "-1", "3-5=+.=" to "-2", ".5+.5=" to "1", "12<" to "1", "<" to "")) {
            amount.setText("")
            press(a, keys)
            assertEquals(keys, want, amount.text.toString())
        }
        // A negative result such as -2 cannot be saved: the toast asks for a valid amount and the
        // screen stays open.
        press(a, "3-5=")
        a.findViewById<View>(R.id.tv_ok).performClick()
        assertEquals("请输入一个有效金额", ShadowToast.getTextOfLatestToast())
        assertTrue(!a.isFinishing)
    }

    /**
     * Typing alone runs the search. "饭" finds the remarks 午饭 (today) and 早饭 (last month), newest
     * first. The day header adds up only matching rows: today also has r2 at 8.00, yet the header
     * reads 支：12.50. Each row names its book, so 故宫 shows 旅行. An empty result clears the list,
     * notifies observers and shows the tip with the query. Tapping a row opens EditRecordActivity
     * with the Record under "data".
     */
    @Test
    fun searchShowsMatchesByDayAndOpensEditor() {
        val s = Robolectric.buildActivity(SearchBillActivity::class.java).setup().get()
        val edit = s.findViewById<EditText>(R.id.edit)
        val list = s.findViewById<ListView>(R.id.listView)
        val tip = s.findViewById<TextView>(R.id.text_tip)
        edit.setText("饭")
        val r = rows(list)
        assertEquals(listOf("午饭", "早饭"), r.map { text(it, R.id.desc) })
        assertTrue(text(r[0], R.id.day).startsWith("今天"))
        assertEquals("支：12.50   收：0.00", text(r[0], R.id.tv_income_balance))
        assertEquals("(账本:默认账本)", text(r[0], R.id.account))
        assertEquals("-¥20.00", text(r[1], R.id.amount0))
        edit.setText("故宫")
        assertEquals("(账本:旅行)", text(rows(list)[0], R.id.account))
        var told = false
        list.adapter.registerDataSetObserver(object : android.database.DataSetObserver() { override fun onChanged() { told = true } })
        edit.setText("xyz")
        assertTrue(told) // the list drops the old rows
        assertEquals(0, rows(list).size)
        assertEquals("未搜索到 xyz 相关记录", tip.text.toString())
        assertEquals(View.VISIBLE, tip.visibility)
        edit.setText("3000")
        assertEquals(View.GONE, tip.visibility)
        rows(list)[0].findViewById<View>(R.id.layout_container).performClick()
        val edit2 = nextStarted(s)
        assertEquals(EditRecordActivity::class.java.name, edit2.component!!.className)
        assertEquals("r3", (edit2.getSerializableExtra("data") as Record).ID)
        assertTrue(texts(Robolectric.buildActivity(EditRecordActivity::class.java, edit2).setup().get().window.decorView).contains("3000.00"))
        s.findViewById<View>(R.id.img_back).performClick()
        assertTrue(s.isFinishing)
    }

    /**
     * Search matches category (交通), remark (午) and amount (3000) across all books (门票 is in 旅行),
     * but not the book name. 餐饮 gives r1 before r4, newest first. A blank query finds nothing and
     * shows no tip.
     */
    @Test
    fun searchMatchesCategoryRemarkOrAmountInAllBooks() {
        val s = Robolectric.buildActivity(SearchBillActivity::class.java).setup().get()
        val edit = s.findViewById<EditText>(R.id.edit)
        val list = s.findViewById<ListView>(R.id.listView)
        // Reads the IDs straight from the adapter's Record items, in list order.
        fun found(q: String): List<String> {
            edit.setText(q); rows(list)
            return (0 until list.adapter.count).map { (list.adapter.getItem(it) as Record).ID }
        }
        assertEquals(listOf("r2"), found("交通"))
        assertEquals(listOf("r1"), found("午"))
        assertEquals(listOf("r3"), found("3000"))
        assertEquals(listOf("r6"), found("门票"))
        assertEquals(listOf("r1", "r4"), found("餐饮"))
        assertEquals(emptyList<String>(), found("旅行"))
        assertEquals(emptyList<String>(), found("  "))
        assertEquals(View.GONE, s.findViewById<View>(R.id.text_tip).visibility)
    }

    /**
     * Home shows this month's default-book totals and the balance 3000.00 − 20.50 = 2979.50. The
     * list holds three records, and only the first has a remark. A date header shows on the first
     * row of each day: 今天 and 昨天, or only 今天 on the 1st, when r3 also falls on today.
     */
    @Test
    fun javaHomeSummaryListCalendarAndButtons() {
        val m = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(m).clearNextStartedActivities()
        val home = m.supportFragmentManager.fragments.first { it is com.lantetia.tallybook.java.fragment.HomeFragment }.requireView()
        assertEquals(listOf("当前账本:默认账本", total(month, true), total(month, false)),
            listOf(text(home, R.id.tv_account_name), text(home, R.id.tv_income), text(home, R.id.tv_expense)))
        assertEquals("2979.50", text(home, R.id.balance))
        val list = home.findViewById<ListView>(R.id.listView)
        val r = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        assertEquals(listOf("午饭", "", ""), r.map { text(it, R.id.desc) })
        val labels = r.filter { it.findViewById<View>(R.id.layout_date).visibility == View.VISIBLE }.map { text(it, R.id.day).take(2) }
        assertEquals(if (yesterday != today) listOf("今天", "昨天") else listOf("今天"), labels)
        r[0].findViewById<View>(R.id.layout_container).performClick()
        assertEquals("r1", (nextStarted(m).getSerializableExtra("data") as Record).ID)

        home.findViewById<View>(R.id.iv_calendar).performClick()
        // The year list starts at the current year. Last month's cell reads 收:500  支:20, and
        // choosing it with ok switches the summary to 本月结余 for that month. Choosing only a year
        // shows the whole year under 年度结余.
        var cal = pickInCalendar(last[Calendar.YEAR], null)
        assertEquals("${now[Calendar.YEAR]}年", text(cal.findViewById<ViewGroup>(R.id.year_container).getChildAt(0), R.id.year))
        val grid = cal.findViewById<GridView>(R.id.gridView)
        assertEquals("收:500  支:20", text(grid.adapter.getView(last[Calendar.MONTH], null, grid), R.id.shouru))
        grid.performItemClick(null, last[Calendar.MONTH], 0)
        cal.findViewById<View>(R.id.ok).performClick()
        assertEquals(listOf("本月结余：", "500.00", "20.00", "${lastMonth.take(4)}年${lastMonth.takeLast(2)}月"), listOf(text(home, R.id.tv_desc), text(home, R.id.tv_income), text(home, R.id.tv_expense), text(home, R.id.tv_date)))
        home.findViewById<View>(R.id.tv_date).performClick()
        pickInCalendar(last[Calendar.YEAR], null).findViewById<View>(R.id.ok).performClick()
        val year = "${last[Calendar.YEAR]}"
        assertEquals(listOf("年度结余：", total(year, true), total(year, false)), listOf(text(home, R.id.tv_desc), text(home, R.id.tv_income), text(home, R.id.tv_expense)))

        home.findViewById<View>(R.id.iv_search).performClick()
        assertEquals(SearchBillActivity::class.java.name, nextStarted(m).component!!.className)
        home.findViewById<View>(R.id.add).performClick()
        assertEquals(AddBillActivity::class.java.name, nextStarted(m).component!!.className)
        // Tapping income opens HomeStaticsActivity with staticsIndex 2 and tapping expense opens
        // it with 1, each passing the chosen year as "date". The opened screen shows that year's
        // matching total.
        for ((id, index) in listOf(R.id.tv_income to 2, R.id.tv_expense to 1)) {
            home.findViewById<View>(id).performClick()
            val i = nextStarted(m)
            assertEquals(listOf(HomeStaticsActivity::class.java.name, year, index), listOf(i.component!!.className, i.getStringExtra("date"), i.getIntExtra("staticsIndex", 0)))
            assertTrue(texts(Robolectric.buildActivity(HomeStaticsActivity::class.java, i).setup().get().window.decorView)
                .contains("¥" + total(year, index == 2)))
        }

        home.findViewById<View>(R.id.iv_menu).performClick()
        val drawer = m.findViewById<DrawerLayout>(R.id.drawer_layout)
        val frame = Canvas(Bitmap.createBitmap(m.window.decorView.width, m.window.decorView.height, Bitmap.Config.ARGB_8888))
        // The drawer slides as frames are drawn.
        fun settle(open: Boolean) = idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); m.window.decorView.draw(frame); drawer.isDrawerOpen(GravityCompat.START) == open }
        settle(true)
        fun tiles() = rows(m.findViewById<View>(R.id.menu_view).findViewById(R.id.recyclerView))
        // Tile names break after three characters ("默认账\n本"). Switching to 旅行 closes the drawer
        // and updates the home header, and the last tile opens the book manager.
        assertEquals(listOf("默认账\n本", "旅行", "自定义\n账本 "), tiles().map { text(it, R.id.name) })
        tiles()[1].performClick()
        assertEquals("已切换至旅行账本", ShadowToast.getTextOfLatestToast())
        settle(false)
        assertEquals("当前账本:旅行", text(home, R.id.tv_account_name))
        tiles()[2].performClick()
        assertEquals(AccountBookManagerActivity::class.java.name, nextStarted(m).component!!.className)
    }

    /**
     * A 3000dp-tall screen gives the list room to lay out the header and the ranking rows
     * together.
     */
    @Test
    @Config(qualifiers = "h3000dp")
    fun javaStaticsMonthReportSwitchAndPicker() {
        val m = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(m).clearNextStartedActivities()
        // Choosing this bottom-navigation item brings up StaticsFragment.
        m.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.ic_baseline_category
        val f = m.supportFragmentManager.fragments.first { it is com.lantetia.tallybook.java.fragment.StaticsFragment }
        val rv = f.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        var r = rows(rv)
        val top = r[0]
        // The daily average divides this month's expense of 20.50 by the number of days in the
        // month: 31 days gives 0.66. The ranking percents are 12.50 / 20.50 ≈ 61% and 8.00 / 20.50
        // ≈ 39%.
        val days = now.getActualMaximum(Calendar.DAY_OF_MONTH)
        assertEquals(listOf("${month.take(4)}年${month.takeLast(2)}月", "¥3000.00", "¥20.50", "¥2979.50", "支出排行榜",
            "日均支出：¥${MoneyFormat.format(20.5f / days)}      共记录笔数：2"),
            listOf(R.id.date, R.id.text_zonglan_shouru, R.id.text_zonglan_zhichu, R.id.text_zonglan_rest, R.id.text_paihangbang_header, R.id.text_zonglan_average).map { text(top, it) })
        assertEquals(listOf("餐饮", "1笔 61%", "¥12.50", "交通", "1笔 39%", "¥8.00"),
            r.subList(1, 3).flatMap { row -> listOf(R.id.name, R.id.percent, R.id.amount).map { text(row, it) } })
        // Draws the whole list once with the seeded data before the chart is given a new source.
        val bmp = Bitmap.createBitmap(rv.width, rv.height, Bitmap.Config.ARGB_8888)
        rv.draw(Canvas(bmp))
        // The month chart plots its days however small its largest day is.
        val chart = top.findViewById<LineView>(R.id.lineView)
        // A single 0.5 record on day 2 becomes the chart's source, and the y of each point drawn
        // is recorded. Every y must be finite, and the second point must sit above the first,
        // since y grows downward.
        chart.setSource(listOf(rec("s", "餐饮", "0.5", false, "$month-02", "", 0)))
        val ys = ArrayList<Float>()
        chart.onDraw(object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { ys.add(cy) }
        })
        assertTrue(ys.all { it.isFinite() } && ys[1] < ys[0])
        // The first ranking row opens StaticsActivity for this month with index 1, passing JSON
        // text under "item" that contains r1.
        r[1].findViewById<View>(R.id.layout_container).performClick()
        val detail = nextStarted(m)
        assertEquals(listOf(StaticsActivity::class.java.name, month, 1), listOf(detail.component!!.className, detail.getStringExtra("date"), detail.getIntExtra("index", 0)))
        assertTrue(detail.getStringExtra("item")!!.contains("\"r1\""))
        assertTrue(texts(Robolectric.buildActivity(StaticsActivity::class.java, detail).setup().get().window.decorView).contains("- ¥12.50"))

        // layout_choose flips the ranking between expense and income. 工资 is then the only income,
        // at 100%, and a second tap flips it back.
        top.findViewById<View>(R.id.layout_choose).performClick()
        r = rows(rv)
        assertEquals(listOf("收入排行榜", "工资", "1笔 100%"), listOf(text(r[0], R.id.text_paihangbang_header), text(r[1], R.id.name), text(r[1], R.id.percent)))
        rv.draw(Canvas(bmp))
        r[0].findViewById<View>(R.id.layout_choose).performClick()
        r = rows(rv)
        assertEquals("支出排行榜", text(r[0], R.id.text_paihangbang_header))

        // When a month is picked the calendar needs no ok, so its ok button stays hidden; the
        // header reloads last month with 500.00 and 20.00, and 餐饮 ranks first.
        r[0].findViewById<View>(R.id.date_layout).performClick()
        val cal = pickInCalendar(last[Calendar.YEAR], last[Calendar.MONTH])
        assertEquals(View.GONE, cal.findViewById<View>(R.id.ok).visibility)
        r = rows(rv)
        assertEquals(listOf("${lastMonth.take(4)}年${lastMonth.takeLast(2)}月", "¥500.00", "¥20.00", "餐饮"),
            listOf(text(r[0], R.id.date), text(r[0], R.id.text_zonglan_shouru), text(r[0], R.id.text_zonglan_zhichu), text(r[1], R.id.name)))
    }
}
