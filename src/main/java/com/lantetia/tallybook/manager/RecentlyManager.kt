/*
 * Keeps a most-recent-first list of at most seven categories under the MMKV key "recently", loaded
 * once at startup. addData works on the in-memory list without reloading it. getList returns that
 * list as is.
 */
package com.lantetia.tallybook.manager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lantetia.tallybook.data.Category
import com.tencent.mmkv.MMKV

object RecentlyManager {
    private val mmkv: MMKV = MMKV.defaultMMKV()!!
    private val gson: Gson = Gson()
    private var listdata: MutableList<Category> = mutableListOf()
    fun getList(): List<Category> {
        return listdata
    }

    init {
        //初始化
        queryData()
    }

    /**
     * 增加一条数据
     */
    fun addData(category: Category): Boolean {
        val names = listdata.map { it.name }
        //如果有重复的不添加
        if (names.contains(category.name)){
            // A name already present is not moved to the front.
            return false
        }
        listdata.add(0,category)
        // With seven stored, adding an eighth puts it first and drops the oldest, which is now at
        // index 7.
        if (listdata.size>7){
            listdata.subList(7, listdata.size).clear()
        }
        return mmkv.encode("recently", gson.toJson(listdata))
    }

    /**
     * 获取所有记录
     */
    fun queryData(): List<Category> {
        if (mmkv.containsKey("recently")) {
            val string = mmkv.decodeString("recently")
            val type = object : TypeToken<List<Category>>() {}.type
            listdata=gson.fromJson(string,type)
        }

        return listdata
    }

    /**
     * 清空所有记录
     */
    fun removeAll() {
        listdata.clear()
        mmkv.removeValueForKey("recently")
    }
}
