/*
 * Caches the categories in memory and stores the whole list as JSON under the MMKV key "category",
 * loading it once when the object initialises. Entries are matched by name: addData rejects a
 * repeated name and puts new ones first, and update replaces the first entry whose name equals the
 * old one's. When the key is missing, no default is seeded, so the list stays empty.
 */
package com.lantetia.tallybook.manager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lantetia.tallybook.data.Category
import com.tencent.mmkv.MMKV

/**
 * 类型管理类
 */
object CategoryManager {


    private val mmkv: MMKV = MMKV.defaultMMKV()!!
    private val gson = Gson()
    private var listdata = mutableListOf<Category>()

    init {
        queryData()
    }

    fun addData(category: Category): Boolean {
        val names = listdata.map { it.name }
        return if (names.contains(category.name)) {
            false
        } else {
            listdata.add(0, category)
            mmkv.encode("category", gson.toJson(listdata))
        }
    }

    val list: List<Category> get() = listdata

    fun queryData(): List<Category> {
        if (mmkv.containsKey("category")) {
            val content = mmkv.decodeString("category")
            listdata =
                gson.fromJson(content, object : TypeToken<List<Category>>() {}.type)
        }
        // Returns the live list, not a copy.
        return listdata
    }

    fun removeAll() {
        listdata.clear()
        mmkv.removeValueForKey("category")
    }

    fun setData(content: String) {
        // The incoming JSON replaces the local categories outright; nothing is merged.
        listdata = gson.fromJson(content, object : TypeToken<List<Category>>() {}.type)
        mmkv.encode("category", gson.toJson(listdata))
    }

    fun update(oldData: Category, newData: Category): Boolean {
        val index = listdata.indexOfFirst { it.name == oldData.name }
        if (index == -1) {
            return false
        } else {
            listdata[index] = newData
        }
        return mmkv.encode("category", gson.toJson(listdata))
    }

    fun setData(data: MutableList<Category>): Boolean {
        listdata = data
        return mmkv.encode("category", gson.toJson(data))
    }
}
