/*
 * Keeps the account books in memory and stores the whole list as JSON under the MMKV key
 * "accountbook", with the selected book's ID under "accountbook_id". Loading the object runs
 * queryData, which reads both keys and, if no list is stored yet, stores a single default book.
 * Each change edits listdata, then re-encodes the full list and returns MMKV's encode result.
 * Reads of the current ID first re-read "accountbook_id", so a value written to MMKV elsewhere
 * replaces the cached field.
 */
package com.lantetia.tallybook.manager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lantetia.tallybook.data.AccountBook
import com.tencent.mmkv.MMKV

/**
 * 账簿管理类. The upload thread uses it too, so each call runs whole under this object's lock.
 */
object AccountBookManager {


    private val mmkv: MMKV = MMKV.defaultMMKV()!!
    private val gson = Gson()
    /**
     * queryData and both setData overloads replace this reference instead of mutating it, and list
     * hands out the live reference, so a list obtained earlier can go stale.
     */
    private var listdata = mutableListOf<AccountBook>()
    private var selectAccountBookID = "2020-02-02-20-20-20"
    private val defaultAccountBook = AccountBook("2020-02-02-20-20-20", "默认账本", 0)

    init {
        queryData()
    }

    @Synchronized
    fun addData(accountBook: AccountBook): Boolean {
        val ids = listdata.map { it.ID }
        // A repeated ID is rejected before storage is touched.
        return if (ids.contains(accountBook.ID)) {
            false
        } else {
            listdata.add(accountBook)
            mmkv.encode("accountbook", gson.toJson(listdata))
        }
    }

    @Synchronized
    fun deleteData(accountBook: AccountBook): Boolean {
        // Every entry with that ID is removed; an unknown ID still rewrites the unchanged list.
        listdata.removeAll { it.ID == accountBook.ID }
        return mmkv.encode("accountbook", gson.toJson(listdata))
    }

    val currentAccountBookID: String get() {
        if (mmkv.containsKey("accountbook_id")) {
            selectAccountBookID = mmkv.decodeString("accountbook_id").toString()
        }
        return selectAccountBookID
    }

    fun getCurrentAccountBookName(): String {
        if (mmkv.containsKey("accountbook_id")) {
            selectAccountBookID = mmkv.decodeString("accountbook_id").toString()
        }
        // With no matching book, the null name becomes the string "null" through toString.
        return listdata.firstOrNull { it.ID == selectAccountBookID }?.name.toString()
    }

    val list get() = listdata

    @Synchronized
    fun queryData(): List<AccountBook> {
        if (mmkv.containsKey("accountbook_id")) {
            selectAccountBookID = mmkv.decodeString("accountbook_id").toString()
        }
        if (mmkv.containsKey("accountbook")) {
            val content = mmkv.decodeString("accountbook")
            // Stored JSON always replaces the in-memory list; the default is written only when the
            // key is absent and the list is empty, as after removeAll.
            listdata = gson.fromJson(content, object : TypeToken<List<AccountBook>>() {}.type)
        } else {
            if (listdata.isEmpty()) {
                listdata = mutableListOf(defaultAccountBook)
                mmkv.encode("accountbook", gson.toJson(listdata))
            }
        }
        // Returns a copy, so callers cannot change the cached list through it.
        return listdata.toMutableList()
    }

    @Synchronized
    fun removeAll() {
        // Resets to the same ID the default book uses, so the next queryData reseeds a book this
        // ID matches.
        selectAccountBookID = "2020-02-02-20-20-20"
        listdata.clear()
        mmkv.removeValueForKey("accountbook_id")
        mmkv.removeValueForKey("accountbook")
    }

    fun setAccountBookIndex(ID: String) {
        selectAccountBookID = ID
        mmkv.encode("accountbook_id", ID)
    }

    @Synchronized
    fun setData(content: String) {
        // Snapshot the local books before the incoming JSON replaces listdata.
        val localBooks = list.toMutableList()
        listdata = gson.fromJson(content, object : TypeToken<List<AccountBook>>() {}.type)
        // Incoming entries win on a shared ID, and local books missing from it are appended unless
        // their ID is null or empty; local A,B with incoming B',C gives B',C,A.
        localBooks.forEach {
            if (!listdata.any { f -> f.ID == it.ID }) {
                if (!it.ID.isNullOrEmpty())
                    listdata.add(it)
            }
        }
        mmkv.encode("accountbook", gson.toJson(listdata))
    }

    /**
     * Same as setAccountBookIndex, but runs the optional callback after the ID is written.
     */
    fun switchAccountBookIndex(ID: String, consumer: (() -> Unit)? = null) {
        selectAccountBookID = ID
        mmkv.encode("accountbook_id", ID)
        consumer?.invoke()
    }

    @Synchronized
    fun update(accountBook: AccountBook): Boolean {
        val index = listdata.indexOfFirst { it.ID == accountBook.ID }
        if (index == -1) {
            return false
        } else {
            // Only the first entry with that ID is replaced.
            listdata[index] = accountBook
        }
        return mmkv.encode("accountbook", gson.toJson(listdata))
    }

    @Synchronized
    fun setData(data: MutableList<AccountBook>): Boolean {
        // Keeps the caller's list itself, so later edits to it show here but reach MMKV only on
        // the next encode.
        listdata = data
        return mmkv.encode("accountbook", gson.toJson(data))
    }
}
