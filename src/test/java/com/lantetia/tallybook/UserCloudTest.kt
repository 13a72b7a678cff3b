/*
 * Runs the user tab, login and cloud sync against a local LeanCloudServer, whose REST address
 * reaches the app's SDK through manifest metadata. Each test starts with stored consent, a
 * finished migration flag and empty record and book stores. It then drives screens or sync classes
 * and checks both the local stores (DataManager, AccountBookManager) and the server's JSON over
 * plain HTTP. SDK calls finish asynchronously and report on the main looper, so tests wait with
 * idleUntil, and blocking SDK queries go through offMain. login() writes a saved QQ login for USER
 * directly, so no real QQ authorisation takes place.
 */
package com.lantetia.tallybook

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.init.LegacyDataMigrator
import app.init.SettingsUtils
import app.sync.LocalSync
import app.sync.RecordSync
import app.sync.ShareLogin
import app.sync.cloud.CloudManager
import app.sync.cloud.CloudSync
import app.sync.convert.LeanCloudConverter
import cn.leancloud.LCException
import cn.leancloud.LCObject
import cn.leancloud.LCQuery
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lantetia.tallybook.app.App
import com.lantetia.tallybook.data.AccountBook
import com.lantetia.tallybook.data.Record
import com.lantetia.tallybook.manager.AccountBookManager
import com.lantetia.tallybook.manager.DataManager
import com.lantetia.tallybook.ui.TallyActivity
import com.lantetia.tallybook.ui.home.MainActivity
import com.lantetia.tallybook.ui.manager.AddAccountBookActivity
import com.lantetia.tallybook.ui.manager.CategoryManagerActivity
import com.lantetia.tallybook.ui.manager.EditRecordActivity
import com.lantetia.tallybook.ui.setting.AboutActivity
import com.lantetia.tallybook.ui.setting.UserSettingActivity
import com.lantetia.tallybook.ui.setting.WebViewActivity
import com.tencent.mmkv.MMKV
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.LeanCloudServer
import java.net.HttpURLConnection
import java.net.URL

/** 我的 tab, QQ login and the cloud sync, against a LeanCloud stand-in server started per test. */
@RunWith(RobolectricTestRunner::class)
class UserCloudTest {
    companion object {
        /**
         * Starts at 0 and afterwards holds the port the first server got, which every later server
         * of the class reuses.
         */
        private var port = 0
        private const val USER = "local-user-1"
    }

    private lateinit var server: LeanCloudServer
    /**
     * The Robolectric application, cast to App so that initSdks can be called.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        // Same port for every test of the class: the SDK keeps the address it was first given.
        server = LeanCloudServer(port).apply { start() }
        port = server.port
        // The server address is written into the manifest metadata before initSdks runs below.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo.metaData.putString("LEANCLOUD_SERVER", server.serverUrl)
        MMKV.defaultMMKV().encode("privacy", true)
        app.initSdks()
        // Marks legacy migration as done so the migration notice stays away;
        // legacyMigrationNoticeBlanksRecordsOnce clears it to get the notice.
        SettingsUtils.putString("app_migrate", "true_version1")
        // Both stores are wiped, so counts such as "size == 2" start from nothing.
        DataManager.removeAll()
        AccountBookManager.removeAll()
    }

    @After
    fun tearDown() = server.stop()

    private fun onServer(cls: String): List<JsonObject> {
        // Reads the stored objects of a class straight over REST, up to 1000 of them, without
        // going through the SDK.
        val c = URL("${server.serverUrl}/1.1/classes/$cls?limit=1000").openConnection() as HttpURLConnection
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
            .getAsJsonArray("results").map { it.asJsonObject }
    }

    /**
     * single fails the test if the class holds no object with that id, or more than one.
     */
    private fun onServer(cls: String, id: String) = onServer(cls).single { it["id"].asString == id }

    private fun putOnServer(cls: String, json: String) = post("classes/$cls", json)

    private fun post(path: String, json: String) {
        val c = URL("${server.serverUrl}/1.1/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.write(json.toByteArray())
        // Reading the response waits for the server to finish the request, and HttpURLConnection
        // throws here on an error status.
        c.inputStream.readBytes()
    }

    /** Runs [block] off the main thread (SDK results come on the main looper, which this idles). */
    private fun <T> offMain(block: () -> T): T {
        // runCatching keeps any failure of block, so getOrThrow rethrows it on the test thread.
        var out: Result<T>? = null
        Thread { out = runCatching(block) }.start()
        // The main looper must be idled meanwhile; otherwise SDK results posted to it never arrive
        // and block never returns.
        idleUntil(30) { out != null }
        return out!!.getOrThrow()
    }

    /**
     * Saves a login as if QQ had returned uid USER, without any exchange with QQ.
     */
    private fun login() = CloudManager.getInstance().saveLogin("qq", mapOf("uid" to USER, "name" to "本地用户", "iconurl" to ""))

    /**
     * Builds a 12.50 餐饮 expense in the current book, owned by USER; synced and objID let a test
     * mark it as already uploaded.
     */
    private fun record(id: String, synced: Boolean = false, objID: String = "") = Record(UID = USER, ID = id,
        objID = objID, isSynchronized = synced, category = "餐饮", amount = "12.50", expend = true,
        time = "2024-03-05", remark = "午饭", accountBookID = AccountBookManager.currentAccountBookID)

    private fun local(id: String) = DataManager.queryData().single { it.ID == id }

    @Test
    fun loginShowsUserPullsServerDataAndUploadsLocal() {
        putOnServer("BillAccountModel", """{"user":"$USER","id":"b-cloud","name":"云账本","coverIndex":1,"delete":0}""")
        putOnServer("BillRecordModel", """{"user":"$USER","id":"r-cloud","category":"餐饮","amount":12.5,"type":0,
            "time":1700000000000,"iconIndex":0,"remark":"云","accountBookID":"b-cloud","delete":0}""")
        // r-local is added after MainActivity is up but before login, so it is the one local item
        // to upload.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        DataManager.addData(record("r-local"))
        val nick = main.findViewById<TextView>(R.id.nickname_text)
        val header = main.findViewById<TextView>(R.id.user_name)
        // While logged out, both name views show the login prompt.
        assertEquals(listOf("QQ登录", "QQ登录"), listOf(nick.text.toString(), header.text.toString()))

        main.findViewById<View>(R.id.login_layout).performClick()
        // Tapping login shows a dialog that stays up while data is pulled and pushed.
        assertTrue(latestDialog().isShowing)
        // Done when r-cloud has been pulled and r-local uploaded: two records, each with an object
        // ID.
        idleUntil(30) { DataManager.queryData().size == 2 && DataManager.queryData().all { it.objID.isNotEmpty() } }
        assertFalse(latestDialog().isShowing)
        assertEquals(listOf("本地用户", "本地用户"), listOf(nick.text.toString(), header.text.toString()))
        assertEquals("云账本", AccountBookManager.queryData().single { it.ID == "b-cloud" }.name)
        // The server's number 12.5 is stored locally as text with two decimals.
        assertEquals("12.50", local("r-cloud").amount)
        val uploaded = onServer("BillRecordModel", "r-local")
        assertEquals(USER, uploaded["user"].asString)
        // The uploaded object's objectId is written back onto the local record.
        assertEquals(uploaded["objectId"].asString, local("r-local").objID)
        // Besides b-cloud, one book from the device reaches the server.
        idleUntil { onServer("BillAccountModel").size == 2 }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun recordAddedEditedDeletedWhileLoggedInReachServer() {
        // Logged in before any screen opens, so each change below goes to the server as it is
        // made.
        login()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val tally = Robolectric.buildActivity(TallyActivity::class.java).setup().get()
        tally.findViewById<EditText>(R.id.textAmount).setText("8")
        // Idling lays out the category list; without it, position 0 has no view holder.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Picks the first category for the amount 8 typed above.
        tally.findViewById<RecyclerView>(R.id.recyclerView1).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        tally.findViewById<View>(R.id.tv_ok).performClick()
        assertTrue(tally.isFinishing)
        // The new record is uploaded in the background, and its objID appears once the save
        // returns.
        idleUntil(30) { DataManager.queryData().singleOrNull()?.objID?.isNotEmpty() == true }
        val added = DataManager.queryData().single()
        assertEquals(added.objID, onServer("BillRecordModel", added.ID)["objectId"].asString)

        var edit = Robolectric.buildActivity(EditRecordActivity::class.java,
            Intent(app, EditRecordActivity::class.java).putExtra("data", added)).setup().get()
        edit.findViewById<EditText>(R.id.et_amount).setText("9.5")
        edit.findViewById<View>(R.id.tv_ok).performClick()
        // The server is read as soon as the screen finishes, so the update must be complete by
        // then.
        idleUntil(30) { edit.isFinishing }
        assertEquals(9.5, onServer("BillRecordModel", added.ID)["amount"].asDouble, 0.001)

        edit = Robolectric.buildActivity(EditRecordActivity::class.java,
            Intent(app, EditRecordActivity::class.java).putExtra("data", local(added.ID))).setup().get()
        edit.findViewById<View>(R.id.tv_delete).performClick()
        // The confirm button is found by its text 確定 in the dialog.
        tapText(latestDialog().window!!.decorView, "确定")
        idleUntil(30) { edit.isFinishing }
        // Deleting keeps the server object and sets its delete flag to 1, while the local record
        // is removed.
        assertEquals(1, onServer("BillRecordModel", added.ID)["delete"].asInt)
        assertTrue(DataManager.queryData().isEmpty())
    }

    @Test
    fun bookAddedEditedDeletedWhileLoggedInReachServer() {
        login()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val add = Robolectric.buildActivity(AddAccountBookActivity::class.java).setup().get()
        // Creates a new book named 旅行, which is saved and uploaded from the add screen.
        add.findViewById<EditText>(R.id.edit).setText("旅行")
        add.findViewById<View>(R.id.tv_ok).performClick()
        idleUntil(30) { AccountBookManager.queryData().any { it.name == "旅行" } }
        var book = AccountBookManager.queryData().single { it.name == "旅行" }
        assertEquals(book.objID, onServer("BillAccountModel", book.ID)["objectId"].asString)

        val edit = Robolectric.buildActivity(AddAccountBookActivity::class.java,
            Intent(app, AddAccountBookActivity::class.java).putExtra("data", book)).setup().get()
        edit.findViewById<EditText>(R.id.edit).setText("出差")
        edit.findViewById<View>(R.id.tv_ok).performClick()
        idleUntil(30) { edit.isFinishing }
        assertEquals("出差", onServer("BillAccountModel", book.ID)["name"].asString)

        // Fetched again so the delete screen gets the renamed book together with its objID.
        book = AccountBookManager.queryData().single { it.ID == book.ID }
        val delete = Robolectric.buildActivity(AddAccountBookActivity::class.java,
            Intent(app, AddAccountBookActivity::class.java).putExtra("data", book)).setup().get()
        delete.findViewById<View>(R.id.tv_delete).performClick()
        latestDialog().findViewById<View>(R.id.ok).performClick()
        idleUntil(30) { delete.isFinishing }
        idleUntil(30) { onServer("BillAccountModel").size == 2 } // the upload that follows the delete
        // As with records, the server object stays and is flagged delete = 1.
        assertEquals(1, onServer("BillAccountModel", book.ID)["delete"].asInt)
        assertTrue(AccountBookManager.queryData().none { it.ID == book.ID })
    }

    @Test
    fun userSettingShowsUserAndLogsOut() {
        login()
        DataManager.addData(record("r1"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With a login, tapping the user name opens UserSettingActivity instead of starting a
        // login.
        main.findViewById<View>(R.id.user_name).performClick()
        val intent = nextStarted(main)
        assertEquals(UserSettingActivity::class.java.name, intent.component!!.className)
        val setting = Robolectric.buildActivity(UserSettingActivity::class.java, intent).setup().get()
        assertEquals("本地用户", setting.findViewById<TextView>(R.id.name).text.toString())

        // Logging out finishes the settings screen, clears the login and deletes the local
        // records.
        setting.findViewById<View>(R.id.exitLogin).performClick()
        assertTrue(setting.isFinishing)
        assertFalse(CloudManager.isLoggedIn())
        assertTrue(DataManager.queryData().isEmpty())
        // The header of the still-open main screen falls back to the login prompt.
        assertEquals("QQ登录", main.findViewById<TextView>(R.id.user_name).text.toString())
    }

    @Test
    fun cancelAccountMarksServerDataDeletedAndLogsOut() {
        login()
        val mainCtl = Robolectric.buildActivity(MainActivity::class.java).setup()
        DataManager.addData(record("r1"))
        // Everything is uploaded first, so the cancellation has server objects to flag.
        CloudManager.getInstance().uploadAll()
        idleUntil(30) { local("r1").objID.isNotEmpty() && AccountBookManager.queryData().all { it.objID.isNotEmpty() } }

        val setting = Robolectric.buildActivity(UserSettingActivity::class.java).setup().get()
        setting.findViewById<View>(R.id.cancellation).performClick()
        val popup = latestDialog()
        assertTrue(popup.isShowing)
        // The popup closes once the cancellation has finished on the server.
        idleUntil(30) { !popup.isShowing }
        // Every record and book object must now carry delete = 1.
        assertTrue((onServer("BillRecordModel") + onServer("BillAccountModel")).all { it["delete"].asInt == 1 })
        assertFalse(CloudManager.isLoggedIn())
        assertTrue(DataManager.queryData().isEmpty())
        setting.finish()
        // MainActivity is sent to the back and brought forward again; after that, its header shows
        // the login prompt.
        val main = mainCtl.pause().stop().restart().resume().get()
        assertEquals("QQ登录", main.findViewById<TextView>(R.id.user_name).text.toString())
    }

    @Test
    fun legacyMigrationNoticeBlanksRecordsOnce() {
        // An empty migration flag is what makes MainActivity run the legacy migration below.
        SettingsUtils.putString("app_migrate", "")
        // a QQ login of an earlier version of the app
        ShareLogin.loginWithQq(Robolectric.buildActivity(Activity::class.java).get(), SHARE_MEDIA.QQ, {}, {})
        idleUntil { CloudManager.isLoggedIn() }
        SettingsUtils.putString("login_sns_type", "") // QQ stays authorised; that version's login is not this one's
        // r1 looks uploaded (objID o1), while r2 does not.
        DataManager.addData(record("r1", synced = true, objID = "o1"))
        DataManager.addData(record("r2"))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The notice is found by the start of its text among the dialog's views.
        assertTrue(texts(latestDialog().window!!.decorView).any { it.startsWith("记账服务器数据升级") })
        // Migration blanks r1's owner, objID and sync flag, so it is uploaded again as new.
        assertEquals(Triple("", "", false), local("r1").let { Triple(it.UID, it.objID, it.isSynchronized) })
        // logging in again, as the notice asks, keeps both records and uploads them
        main.findViewById<View>(R.id.login_layout).performClick()
        // Both records reach the server and are marked synced locally, so the blanking loses
        // neither.
        idleUntil(30) { onServer("BillRecordModel").size == 2 && DataManager.queryData().all { it.isSynchronized } }
        assertEquals(setOf("r1", "r2"), onServer("BillRecordModel").map { it["id"].asString }.toSet())
        assertEquals(setOf("r1", "r2"), DataManager.queryData().map { it.ID }.toSet())

        val objID = local("r1").objID
        // Counted before a second migration pass, which must show no new dialog.
        val shown = ShadowDialog.getShownDialogs().size
        LegacyDataMigrator.migrateLegacyData(main) // as the next launch does
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        // The second pass leaves r1's new objID as it is, so the blanking happens only once.
        assertEquals(objID, local("r1").objID)
    }

    @Test
    fun userTabRowsOpenTheirPages() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Taps a row, runs pending work and returns the activity it started, or null if none.
        fun tap(id: Int): Intent? {
            main.findViewById<View>(id).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            return shadowOf(main).nextStartedActivity
        }
        assertEquals(CategoryManagerActivity::class.java.name, tap(R.id.category_manager_text)!!.component!!.className)
        val migrate = tap(R.id.data_update_text)!!
        assertEquals(WebViewActivity::class.java.name, migrate.component!!.className)
        // The migration page is a web page whose url ends in data_migrate.html.
        assertTrue(migrate.getStringExtra("url")!!.endsWith("data_migrate.html"))
        // Sharing goes through the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, tap(R.id.share_text)!!.action)

        // From here on, starting an intent that nothing can handle throws, so the app's fallback
        // toasts show.
        shadowOf(app).checkActivities(true)
        tap(R.id.give_star_text)
        // Nothing here handles the market intent, so opening it ends in this toast.
        assertEquals("无法打开应用市场", ShadowToast.getTextOfLatestToast())
        tap(R.id.connect_text)
        assertEquals("没有安装QQ", ShadowToast.getTextOfLatestToast())
        assertEquals(AboutActivity::class.java.name, tap(R.id.about_text)!!.component!!.className)
    }

    @Test
    fun aboutShowsVersionAndOpensPolicies() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("1.0.0", about.findViewById<TextView>(R.id.t4).text.toString())
        // t1 and t2 each open a WebViewActivity whose texts include the page title.
        for ((id, title) in listOf(R.id.t1 to "隐私政策", R.id.t2 to "用户协议")) {
            about.findViewById<View>(id).performClick()
            val web = Robolectric.buildActivity(WebViewActivity::class.java, nextStarted(about)).setup().get()
            assertTrue(texts(web.window.decorView).contains(title))
        }
        shadowOf(app).checkActivities(true)
        about.findViewById<View>(R.id.t3).performClick()
        // Waited for, because the toast can come after posted work.
        idleUntil { ShadowToast.getTextOfLatestToast() == "没有安装QQ" }
        about.findViewById<View>(R.id.fl_version).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "已是最新版本" }
    }

    @Test
    fun converterBothWays() {
        login()
        // An expense with iconIndex 3 and an income of 100.00 without a remark cover both values
        // of the type fields.
        val expense = record("r1").copy(iconIndex = 3)
        val income = record("r2").copy(expend = false, income = true, amount = "100.00", remark = "")
        for (r in listOf(expense, income)) {
            var saved = false
            // Each upload is awaited through its callback before the next one starts.
            RecordSync.uploadRecord(r) { saved = true }
            idleUntil(30) { saved }
        }
        val book = AccountBook("b1", "旅行", 2)
        CloudSync.updateAccount(book) {}
        // updateAccount writes the server objectId into the book passed in.
        idleUntil(30) { book.objID.isNotEmpty() }

        // find() blocks on the network, so it runs off the main thread; the results are keyed by
        // the record's id field.
        val cloud = offMain { LCQuery<LCObject>("BillRecordModel").find().associateBy { it.getString("id") } }
        for (r in listOf(expense, income)) {
            val back = LeanCloudConverter.toRecord(cloud[r.ID])
            // Converting back yields the same record, apart from the objID and the sync flag set
            // on upload.
            assertEquals(r.copy(objID = cloud[r.ID]!!.objectId, isSynchronized = true), back)
        }
        val cloudBook = offMain { LCQuery<LCObject>("BillAccountModel").find().single() }
        val back = LeanCloudConverter.toAccountBook(cloudBook)
        assertEquals(book, back)
        // objID and isSync are also checked on their own.
        assertEquals(book.objID to true, back.objID to back.isSync)
    }

    @Test
    fun pullPagesPastOneThousandRecords() {
        login()
        // 1001 records, so a pull capped at 1000 per query must fetch a second page to get them
        // all.
        val requests = (1..1001).joinToString(",") { """{"method":"POST","path":"/1.1/classes/BillRecordModel",
            "body":{"user":"$USER","id":"p$it","category":"餐饮","amount":1,"type":0,"time":1700000000000,
            "iconIndex":0,"remark":"","accountBookID":"b","delete":0}}""" }
        // All of them are created in one batch request.
        post("batch", """{"requests":[$requests]}""")
        var done = false
        // syncAccounts pulls the records, and its callback marks when it has finished.
        CloudManager.getInstance().syncAccounts { done = true }
        idleUntil(60) { done }
        assertEquals(1001, DataManager.queryData().size)
    }

    @Test
    fun unsyncedSelectionAndMergeById() {
        for (r in listOf(record("a", synced = true), record("b", synced = true), record("c"), record("d"))) DataManager.addData(r)
        // Records a and b are synced, so only c and d are selected.
        assertEquals(setOf("c", "d"), LocalSync.getUnsyncedRecords().map { it.ID }.toSet())
        AccountBookManager.addData(AccountBook("s", "已同步", 1).apply { isSync = true })
        AccountBookManager.addData(AccountBook("", "无ID", 1))
        AccountBookManager.addData(AccountBook("u", "未同步", 1))
        // The synced book s and the book with an empty ID are both left out, leaving only u.
        assertEquals(listOf("u"), LocalSync.getUnsyncedBooks().map { it.ID })

        // A cloud copy of c with a new objID, an amount of 7.00 and delete = 1.
        val fromCloud = record("c", synced = true, objID = "oc").copy(amount = "7.00", delete = 1)
        // Only IDs already stored are merged: c is replaced and zz is not added, so four records
        // remain.
        LocalSync.mergeRecords(listOf(fromCloud, record("zz", synced = true)))
        assertEquals(fromCloud, local("c"))
        // d was not in the merge list, so it stays as created.
        assertEquals(record("d"), local("d"))
        assertEquals(4, DataManager.queryData().size)
        // a record pulled again from the cloud updates the local one
        LocalSync.saveRecord(record("d").copy(amount = "3.00"))
        assertEquals("3.00", local("d").amount)
    }

    @Test
    fun uploadLookupGivesEachRecordItsOwnObjectId() {
        login()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // r2 is inserted before r1, so the server objects are not in the order the upload passes
        // them.
        for (id in listOf("r2", "r1")) putOnServer("BillRecordModel", """{"user":"$USER","id":"$id","delete":0}""")
        // The private static handler is called by reflection, with null passed both as the
        // exception and as the receiver.
        val handle = CloudSync::class.java.getDeclaredMethod("handleUploadResult",
            LCException::class.java, List::class.java, ArrayList::class.java).apply { isAccessible = true }
        // the batch save came back without object IDs, so they are looked up
        fun upload(vararg ids: String) = offMain {
            // Each record is stored locally first; the LCObjects carry no objectId, like a batch
            // save that returned none.
            handle.invoke(null, null, ids.map { record(it).also { r -> DataManager.addData(r) } }, ArrayList(ids.map { LCObject("BillRecordModel") }))
        }
        upload("r1", "r2")
        // r1 and r2 each get their own server objectId, matched by id rather than by position.
        assertEquals(listOf("r1", "r2").map { onServer("BillRecordModel", it)["objectId"].asString }, listOf(local("r1").objID, local("r2").objID))
        // a record the server lacks ends the retry, and stays unsynced
        upload("r3", "r1")
        // r3 is absent from the server, so it keeps isSynchronized false.
        assertFalse(local("r3").isSynchronized)
    }
}
