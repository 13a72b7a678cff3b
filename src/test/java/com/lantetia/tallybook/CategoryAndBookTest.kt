/*
 * Drives the category and account-book screens end to end under Robolectric, checking both what
 * each tap shows and what the managers store. freshData empties the MMKV-backed managers and seeds
 * the default book and 旅行, each with one record dated today; openMain does the same and then
 * starts MainActivity. Each test reaches the next screen through the intent the previous screen
 * started. comeBack runs a screen from pause back to resume, so it reloads what another screen
 * changed. All tests share the managers' stored state, so each one begins with freshData, either
 * directly or through openMain.
 */
package com.lantetia.tallybook

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.GravityCompat
import com.lantetia.tallybook.app.App
import com.lantetia.tallybook.data.AccountBook
import com.lantetia.tallybook.data.Category
import com.lantetia.tallybook.data.Record
import com.lantetia.tallybook.ext.cover_icons
import com.lantetia.tallybook.ui.manager.AccountBookManagerActivity
import com.lantetia.tallybook.ui.manager.AddAccountBookActivity
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.touch.DefaultItemTouchHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.lantetia.tallybook.manager.AccountBookManager
import com.lantetia.tallybook.manager.CategoryManager
import com.lantetia.tallybook.manager.DataManager
import com.lantetia.tallybook.ext.incomeCategories
import com.lantetia.tallybook.tool.SelectIconActivity
import com.lantetia.tallybook.ui.TallyActivity
import com.lantetia.tallybook.ui.manager.AddCategoryActivity
import com.lantetia.tallybook.ui.manager.CategoryManagerActivity
import com.lantetia.tallybook.ui.home.MainActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import java.time.Duration

/** The user leaves the screen for another and comes back to it. */
private fun <T : Activity> ActivityController<T>.comeBack() = pause().stop().restart().resume()

/** Lets the next frames run (layout of changed lists). */
private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

/** Row [i] of the list once it is laid out. */
private fun RecyclerView.row(i: Int): View {
    // New or changed rows are laid out only on later frames, and until then
    // findViewHolderForAdapterPosition returns null; the loop keeps running frames until row [i]
    // has a holder, which the !! below relies on.
    idleUntil { frames(); findViewHolderForAdapterPosition(i) != null }
    return findViewHolderForAdapterPosition(i)!!.itemView
}

/**
 * Only the latest toast is read, so each check has to follow the tap that should raise it, before
 * any other toast appears.
 */
private fun toast() = ShadowToast.getTextOfLatestToast()

/**
 * This is the ID the default book gets when the book store is empty; r1 is filed under it, so its
 * amount counts toward the default book.
 */
private const val DEFAULT_BOOK = "2020-02-02-20-20-20"

/** Fresh data: the default book (with a record of [homeAmount] this month) and a book "旅行" (with one of 30). */
private fun freshData(homeAmount: String = "12") {
    // Stores true under "privacy" in the default MMKV before any screen starts, so every screen
    // finds that key already set.
    MMKV.defaultMMKV().encode("privacy", true)
    CategoryManager.removeAll(); AccountBookManager.removeAll(); DataManager.removeAll()
    // On an empty store this query leaves only the default book, so 旅行 becomes the second book and
    // every list shows 默认账本 before 旅行.
    AccountBookManager.queryData()
    AccountBookManager.addData(AccountBook("trip", "旅行", 2))
    // Today's date puts both records in the current month, which the home page totals: ¥ 12 for
    // the default book and ¥ 30 for 旅行.
    val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    DataManager.addData(Record(ID = "r1", category = "餐饮", amount = homeAmount, expend = true, time = today, accountBookID = DEFAULT_BOOK))
    DataManager.addData(Record(ID = "r2", category = "交通", amount = "30", expend = true, time = today, accountBookID = "trip"))
}

private fun openMain(): ActivityController<MainActivity> {
    freshData()
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

@RunWith(RobolectricTestRunner::class)
class CategoryTest {
    /**
     * The path runs from the main page to the category manager, then the add screen, then the icon
     * picker. Picking row 3 stores Category("宠物", 3), so the icon index is the picker's row
     * position. The manager's tips view shows while the list is empty and hides once comeBack
     * reloads the list with 宠物. A new TallyActivity then lists 宠物 first after s2 is tapped.
     */
    @Test
    fun addCategoryWithPickedIconShowsInManagerAndTally() {
        val main = openMain().get()
        main.findViewById<View>(R.id.category_manager_text).performClick()
        val manager = follow<CategoryManagerActivity>(main)
        assertEquals(View.VISIBLE, manager.get().binding.tips.visibility)
        manager.get().binding.tvOk.performClick()
        val add = follow<AddCategoryActivity>(manager.get()).get()
        add.binding.firstIcon.performClick()
        val picker = follow<SelectIconActivity>(add).get()
        picker.binding.recyclerView.row(3).performClick()
        picker.binding.titleBar.titleBar!!.rightView.performClick()
        add.binding.etCategory.setText("宠物")
        add.binding.tvOk.performClick()
        assertEquals("添加成功", toast())
        assertEquals(listOf(Category("宠物", 3)), CategoryManager.list)
        manager.comeBack()
        assertEquals(listOf("宠物"), texts(manager.get().binding.recyclerView.row(0)))
        assertEquals(View.GONE, manager.get().binding.tips.visibility)

        val tally = Robolectric.buildActivity(TallyActivity::class.java).setup().get()
        tally.binding.s2.performClick()
        assertEquals(listOf("宠物"), texts(tally.binding.recyclerView0.row(0)))
    }

    /**
     * Renaming with icon row 5 replaces the entry in place, leaving one Category("萌宠", 5). Delete
     * asks first: the toast appears and queryData comes back empty only after 确定 is tapped.
     */
    @Test
    fun editThenDeleteCategory() {
        freshData()
        CategoryManager.addData(Category("宠物", 3))
        val manager = Robolectric.buildActivity(CategoryManagerActivity::class.java).setup()
        manager.get().binding.recyclerView.row(0).findViewById<View>(R.id.edit).performClick()
        val edit = follow<AddCategoryActivity>(manager.get()).get()
        assertEquals("宠物", edit.binding.etCategory.text.toString())
        edit.binding.firstIcon.performClick()
        val picker = follow<SelectIconActivity>(edit).get()
        picker.binding.recyclerView.row(5).performClick()
        picker.binding.titleBar.titleBar!!.rightView.performClick()
        edit.binding.etCategory.setText("萌宠")
        edit.binding.tvOk.performClick()
        assertEquals("编辑成功", toast())
        assertEquals(listOf(Category("萌宠", 5)), CategoryManager.list)

        manager.comeBack()
        manager.get().binding.recyclerView.row(0).findViewById<View>(R.id.delete).performClick()
        tapText(latestDialog().window!!.decorView, "确定")
        assertEquals("删除成功", toast())
        assertEquals(emptyList<Category>(), CategoryManager.queryData())
        // A frame has to run before the tips view is shown again for the emptied list.
        frames()
        assertEquals(View.VISIBLE, manager.get().binding.tips.visibility)
    }

    /**
     * The first three names are refused on the screen, which stays open: blank text, a built-in
     * expense name, and a built-in income name with spaces around it, so names are trimmed before
     * the duplicate check. 宠物 is not built in and passes that check, but it was stored directly
     * beforehand, so saving fails with 添加失败 and the list still holds one entry.
     */
    @Test
    fun categoryNameRules() {
        freshData()
        val add = Robolectric.buildActivity(AddCategoryActivity::class.java).setup().get()
        for ((name, shown) in listOf("  " to "分类名称不能为空！", "餐饮" to "该分类已经存在！", " ${incomeCategories[0].desc} " to "该分类已经存在！")) {
            add.binding.etCategory.setText(name)
            add.binding.tvOk.performClick()
            assertEquals(shown, toast())
        }
        assertEquals(false, add.isFinishing)
        CategoryManager.addData(Category("宠物", 0))
        add.binding.etCategory.setText("宠物")
        add.binding.tvOk.performClick()
        assertEquals("添加失败", toast())
        assertEquals(1, CategoryManager.list.size)
    }
}

@RunWith(RobolectricTestRunner::class)
class AccountBookTest {
    /** The book names of the first [n] rows (the screens break a name into lines of three). */
    private fun RecyclerView.names(n: Int) = (0 until n).map { texts(row(it))[0].replace("\n", "").trim() }
    private fun flags(rv: RecyclerView, n: Int) = (0 until n).map { rv.row(it).findViewById<View>(R.id.flag).visibility == View.VISIBLE }

    /**
     * With 12 in the default book and 30 in 旅行, tapping 旅行 must move the flag, the book name and
     * every total from 12 to 30.
     */
    @Test
    fun drawerSwitchesBookAndOpensBookManager() {
        val main = openMain().get()
        assertEquals("¥ 12", main.findViewById<TextView>(R.id.tv_expense).text.toString())
        main.findViewById<View>(R.id.iv_menu).performClick()
        // The bitmap is only a surface to draw into; drawing frames is what moves the drawer, and
        // its pixels are never read.
        val screen = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888))
        // the drawer slides on drawing frames
        idleUntil { frames(); main.window.decorView.draw(screen); main.binding.drawerLayout.isDrawerOpen(GravityCompat.START) }
        val grid = main.binding.recyclerView
        // After both books comes a third tile, 自定义账本; tapping it opens the book manager instead of
        // switching books.
        assertEquals(listOf("默认账本", "旅行", "自定义账本"), grid.names(3))
        assertEquals(listOf(true, false, false), flags(grid, 3))

        grid.row(1).performClick()
        // By the time the click returns, the switching dialog has already been shown and closed,
        // so only its text and state are left to check.
        assertEquals(listOf("正在切换账本"), texts(latestDialog().window!!.decorView))
        assertEquals(false, latestDialog().isShowing)
        assertEquals("已切换至旅行账本", toast())
        frames()
        assertEquals(listOf(false, true, false), flags(grid, 3))
        assertEquals("旅行", main.findViewById<TextView>(R.id.tv_account_name).text.toString())
        assertEquals("¥ 30", main.findViewById<TextView>(R.id.tv_expense).text.toString())
        assertEquals("¥30", main.findViewById<TextView>(R.id.total_text).text.toString())

        grid.row(2).performClick()
        assertEquals(AccountBookManagerActivity::class.java.name, nextStarted(main).component!!.className)
    }

    /**
     * Row backgrounds come from cover_icons at the book's cover index; 旅行 was seeded with index 2.
     */
    @Test
    fun bookManagerListsDragsEditsAndAdds() {
        freshData()
        val manager = Robolectric.buildActivity(AccountBookManagerActivity::class.java).setup()
        val rv = manager.get().binding.recyclerView
        assertEquals(listOf("默认账本", "旅行"), rv.names(2))
        assertEquals(listOf(true, false), flags(rv, 2))
        assertEquals(cover_icons[2], shadowOf(rv.row(1).background).createdFromResId)

        // a long-press drag of 旅行 above 默认账本, as the SwipeRecyclerView's ItemTouchHelper reports it
        val helper = SwipeRecyclerView::class.java.getDeclaredField("mItemTouchHelper").apply { isAccessible = true }.get(rv) as DefaultItemTouchHelper
        val dragged = rv.findViewHolderForAdapterPosition(1)!!
        helper.onItemStateChangedListener.onSelectedChanged(dragged, 2)
        helper.onItemMoveListener.onItemMove(dragged, rv.findViewHolderForAdapterPosition(0)!!)
        helper.onItemStateChangedListener.onSelectedChanged(null, 0)
        // From here the new order can only come from what the drag stored, and both the store and
        // the list after comeBack have 旅行 first.
        MMKV.initialize(App.getInstance()) // as a new process would
        assertEquals(listOf("旅行", "默认账本"), AccountBookManager.queryData().map { it.name })
        manager.comeBack()
        assertEquals(listOf("旅行", "默认账本"), rv.names(2))

        rv.row(0).performClick()
        // The editor opens filled with the tapped book. Cover row 4 and the name 出差 give
        // AccountBook("trip", "出差", 4), which keeps its ID and its first place.
        val edit = follow<AddAccountBookActivity>(manager.get()).get()
        assertEquals("旅行", edit.binding.editText.text.toString())
        edit.binding.recyclerView.row(4).findViewById<View>(R.id.content).performClick()
        edit.binding.editText.setText("出差")
        edit.binding.tvOk.performClick()
        assertEquals("修改成功", toast())
        assertEquals(true, edit.isFinishing)
        assertEquals(AccountBook("trip", "出差", 4), AccountBookManager.queryData()[0])

        manager.get().binding.tvOk.performClick()
        // A new book needs a name. With cover row 3 and the name 装修 it is added after the existing
        // books, so the cover indexes read 4, 0, 3.
        val add = follow<AddAccountBookActivity>(manager.get()).get()
        add.binding.tvOk.performClick()
        assertEquals("账本名称不能为空！", toast())
        add.binding.recyclerView.row(3).findViewById<View>(R.id.content).performClick()
        add.binding.editText.setText("装修")
        add.binding.tvOk.performClick()
        assertEquals("添加成功", toast())
        assertEquals(listOf("出差" to 4, "默认账本" to 0, "装修" to 3), AccountBookManager.queryData().map { it.name to it.coverIndex })
        manager.comeBack()
        assertEquals("装修", rv.names(3)[2])
    }

    /**
     * 旅行 is the current book when it is deleted, so three things happen together: its record r2
     * goes, the current ID falls back to the default book, and the editor finishes. Deleting the
     * last book is refused with a toast; the editor stays open, and both the book and r1 remain.
     */
    @Test
    fun deleteBookDropsItsRecordsMovesCurrentAndKeepsTheLast() {
        freshData()
        AccountBookManager.switchAccountBookIndex("trip")
        // Opens the editor for [book] through its "data" extra, taps delete and confirms in the
        // dialog.
        fun delete(book: AccountBook): AddAccountBookActivity {
            val edit = Robolectric.buildActivity(AddAccountBookActivity::class.java,
                Intent().putExtra("data", book)).setup().get()
            edit.binding.tvDelete.performClick()
            latestDialog().findViewById<View>(R.id.ok).performClick()
            return edit
        }
        val first = delete(AccountBookManager.list[1])
        assertEquals("删除成功", toast())
        assertEquals(true, first.isFinishing)
        assertEquals(listOf("默认账本"), AccountBookManager.queryData().map { it.name })
        assertEquals(DEFAULT_BOOK, AccountBookManager.currentAccountBookID)
        assertEquals(listOf("r1"), DataManager.queryData().map { it.ID })

        val last = delete(AccountBookManager.list[0])
        assertEquals("请至少保留一个账本！", toast())
        assertEquals(false, last.isFinishing)
        assertEquals(listOf("默认账本"), AccountBookManager.queryData().map { it.name })
        assertEquals(listOf("r1"), DataManager.queryData().map { it.ID })
    }
}
