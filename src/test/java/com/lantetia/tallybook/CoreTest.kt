/*
 * Tests the storage layer with no screens at all: MMKV-backed managers, MoneyFormat's number text,
 * RecordDao on an ORMLite table, ScreenUtils.saveBitmap and ToastUtil. clean empties the four
 * managers before each test, so every test starts from empty stores. Note is a one-column table
 * declared only to give RecordDao something to write.
 */
package com.lantetia.tallybook

import android.graphics.Bitmap
import android.widget.Toast
import app.ad.store.ToastUtil
import app.database.DatabaseHelper
import app.database.RecordDao
import app.database.SyncableModel
import app.util.MoneyFormat
import app.util.ScreenUtils
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.j256.ormlite.table.TableUtils
import com.lantetia.tallybook.app.App
import com.lantetia.tallybook.data.AccountBook
import com.lantetia.tallybook.data.Category
import com.lantetia.tallybook.data.Record
import com.lantetia.tallybook.manager.AccountBookManager
import com.lantetia.tallybook.manager.CategoryManager
import com.lantetia.tallybook.manager.DataManager
import com.lantetia.tallybook.manager.RecentlyManager
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.math.BigDecimal

/**
 * Maps to a table named note with a single text column; objectId comes from SyncableModel and is
 * set for each note in the DAO test.
 */
@DatabaseTable(tableName = "note")
class Note(@field:DatabaseField var text: String = "") : SyncableModel()

/** The core layer: records, books, categories and recent categories kept in MMKV, and money text. */
@RunWith(RobolectricTestRunner::class)
class CoreTest {
    private val defaultBook = "2020-02-02-20-20-20"

    private fun record(id: String, amount: String, book: String = defaultBook, time: String = "2026-12-01") =
        Record(ID = id, category = "餐饮", amount = amount, expend = true, time = time, accountBookID = book)

    @Before
    fun clean() {
        // With the book store empty, the next book query recreates the default book.
        DataManager.removeAll(); AccountBookManager.removeAll(); CategoryManager.removeAll(); RecentlyManager.removeAll()
    }

    /**
     * Adding a second record with ID a returns false. updateData then stores 5.50 and deleteData
     * removes b, so only a with 5.50 survives the reload.
     */
    @Test
    fun recordsAddedUpdatedAndDeletedAreThereAfterReload() {
        assertTrue(DataManager.addData(record("a", "1.00")))
        assertTrue(DataManager.addData(record("b", "2.00", time = "2026-12-03")))
        assertFalse(DataManager.addData(record("a", "9.00")))
        DataManager.updateData(record("a", "5.50"))
        DataManager.deleteData(record("b", "2.00"))
        MMKV.initialize(App.getInstance()) // as a new process would
        val stored = DataManager.queryData()
        assertEquals(listOf("a"), stored.map { it.ID })
        assertEquals("5.50", stored[0].amount)
    }

    /**
     * On an empty store the default book appears alone and is current, and a book that reuses its
     * ID is refused. findCurrentAccountBookData keeps only records of the current book, so home
     * and away swap after the switch.
     */
    @Test
    fun accountBooksAndCurrentBookFiltering() {
        val books = AccountBookManager.queryData()
        assertEquals(listOf("默认账本"), books.map { it.name })
        assertEquals(defaultBook, AccountBookManager.currentAccountBookID)
        assertFalse(AccountBookManager.addData(AccountBook(defaultBook, "又一个", 1)))
        assertTrue(AccountBookManager.addData(AccountBook("trip", "旅行", 2)))
        DataManager.addData(record("home", "1.00"))
        DataManager.addData(record("away", "2.00", book = "trip"))
        assertEquals(listOf("home"), DataManager.findCurrentAccountBookData().map { it.ID })

        AccountBookManager.switchAccountBookIndex("trip")
        assertEquals("旅行", AccountBookManager.getCurrentAccountBookName())
        assertEquals(listOf("away"), DataManager.findCurrentAccountBookData().map { it.ID })

        AccountBookManager.deleteData(AccountBook("trip", "旅行", 2))
        assertEquals(listOf(defaultBook), AccountBookManager.queryData().map { it.ID })
    }

    /**
     * Names are the key, so a second 早餐 is refused even with a different icon. queryData lists the
     * newest first, and update keeps the old position (夜宵, then 午餐). RecentlyManager refuses a
     * name it already holds and keeps seven: after c1..c9 it holds c9 down to c3.
     */
    @Test
    fun categoriesAreKeyedByNameAndRecentKeepsSevenNewestFirst() {
        assertTrue(CategoryManager.addData(Category("早餐", 1)))
        assertTrue(CategoryManager.addData(Category("夜宵", 2)))
        assertFalse(CategoryManager.addData(Category("早餐", 3)))
        assertEquals(listOf("夜宵", "早餐"), CategoryManager.queryData().map { it.name })
        assertTrue(CategoryManager.update(Category("早餐", 1), Category("午餐", 4)))
        assertEquals(listOf("夜宵", "午餐"), CategoryManager.queryData().map { it.name })

        for (i in 1..9) RecentlyManager.addData(Category("c$i", i))
        assertFalse(RecentlyManager.addData(Category("c9", 0)))
        assertEquals((9 downTo 3).map { "c$it" }, RecentlyManager.queryData().map { it.name })
    }

    /**
     * BigDecimal.equals also compares scale, so formatValue(-3.5f) must give exactly "-3.5" and
     * not "-3.50"; 1234567.50 shows that formatAmount adds no digit grouping.
     */
    @Test
    fun moneyTextParsesBack() {
        assertEquals("12.50", MoneyFormat.format(12.5f))
        assertEquals("1234567.50", MoneyFormat.formatAmount(1234567.5f))
        assertEquals(BigDecimal("-3.5"), BigDecimal(MoneyFormat.formatValue(-3.5f)))
        assertEquals(8f, MoneyFormat.formatValue(8f).toFloat())
    }

    @Test
    fun batchCreateGivesEachModelItsOwnRow() {
        // Creates the note table if it is missing, so the DAO calls below have a table to write
        // to.
        TableUtils.createTableIfNotExists(DatabaseHelper.getHelper(App.getInstance()).connectionSource, Note::class.java)
        fun note(obj: String, text: String) = Note(text).apply { objectId = obj }
        // Both notes in the batch get their own rows, even though the params name only o1.
        RecordDao.batchCreate(listOf<SyncableModel>(note("o1", "a"), note("o2", "b")), hashMapOf<String, Any>("objectId" to "o1"))
        // Afterwards o2 still has a single row, now holding c, so the query returns exactly two
        // rows.
        RecordDao.createWithParams(note("o2", "c"), hashMapOf<String, Any>("objectId" to "o2"))
        assertEquals(listOf("o1" to "a", "o2" to "c"), RecordDao.queryAll(Note::class.java).map { it.objectId to it.text })
    }

    @Test
    fun thumbnailSavedInItsFolderAndToastsFromAnyThread() {
        val dir = App.getInstance().filesDir.path + "/"
        // The path names a share_img subfolder, and the file must end up inside it.
        ScreenUtils.saveBitmap(dir, "share_img/share_img_thum.png", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888))
        assertTrue(File(dir, "share_img/share_img_thum.png").exists())

        // join ensures show has run on the worker thread before the main looper is idled to
        // deliver the toast, which must use LENGTH_LONG.
        Thread { ToastUtil.show("再按一次返回桌面") }.apply { start(); join() }
        ShadowLooper.idleMainLooper()
        assertEquals("再按一次返回桌面" to Toast.LENGTH_LONG, ShadowToast.getTextOfLatestToast() to ShadowToast.getLatestToast().duration)
    }
}
