/*
 * Keeps the bookkeeping records as one JSON array under the MMKV key "note", mirrored in the
 * in-memory listdata. Each write method first reloads the stored list through queryData, changes
 * listdata, then re-encodes the whole list and returns MMKV's encode result. queryData also fills
 * an empty UID on each loaded record with getUID(). Adds keep the list sorted newest first by
 * time. Reads for the current book filter on AccountBookManager.currentAccountBookID.
 */
package com.lantetia.tallybook.manager

import android.text.TextUtils
import app.util.RecordUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lantetia.tallybook.data.Record
import com.lantetia.tallybook.ext.getUID
import com.tencent.mmkv.MMKV

/**
 * 记账数据. The upload thread uses it too, so each call runs whole under this object's lock.
 */
object DataManager {
    private val mmkv: MMKV = MMKV.defaultMMKV()!!
    private val gson: Gson = Gson()
    /**
     * A successful load replaces this list whole. If "note" is absent, the previous in-memory
     * contents stay as they are.
     */
    private var listdata: MutableList<Record> = mutableListOf()
    init {
        //初始化
        queryData()
    }

    /**
    * 添加列表数据
    */
    @Synchronized
    fun addAllData(records: List<Record>): Boolean {
        // An empty batch writes nothing and returns false.
        return if (records.isEmpty()) {
            false
        } else {
            RecordUtils.removeDuplicateRecords(records)
            queryData()
            //获取所有记录id
            val ids = listdata.map { it.ID }
            //获取要添加的所有id
            val addIds =records.map { it.ID }
            //过滤掉id一样的正式数据
            val sameIds = ids.intersect(addIds)
            //移除相同id的本地数据
            listdata.removeAll { sameIds.contains(it.ID) }
            //添加
            listdata.addAll(records)
            //重新排序
            if (listdata.size>1){
                // Incoming records replace stored ones with the same ID. For example, stored [a,
                // b] plus incoming [b, c] drops the stored b, appends b and c, then sorts all
                // three by time, newest first.
                listdata.sortByDescending { it.time }
            }
            // The encode result is the value of the else branch, so it becomes the method's return
            // value.
            mmkv.encode("note", gson.toJson(listdata))
        }
    }
    /**
     * 增加一条数据
     */
    @Synchronized
    fun addData(record: Record?): Boolean {
        if (record==null)return false
        //添加时判断ID是否重复，如果id一样说明重复了，不另外添加
        val ids = listdata.map { it.ID }
        if (ids.contains(record.ID)){
            return false
        }
        queryData()
        // Inserting at index 0 before the stable descending sort puts the new record ahead of any
        // stored record with the same time.
        listdata.add(0, record)
        if (listdata.size>1){
            listdata.sortByDescending { it.time }
        }
        return mmkv.encode("note", gson.toJson(listdata))
    }

    /**
     * 删除一条数据
     */
    @Synchronized
    fun deleteData(record: Record): Boolean {
        queryData()
        listdata.removeAll { it.ID == record.ID }
        return mmkv.encode("note", gson.toJson(listdata))
    }

    /**
     * 获取账本数据
     */
    fun findCurrentAccountBookData(): List<Record> {
        val data=queryData()
        // This goes through queryData, so the result reflects storage at the moment of the call.
        return data.filter { it.accountBookID== AccountBookManager.currentAccountBookID }
    }

    /**
     * 获取所有记录
     */
    @Synchronized
    fun queryData(): List<Record> {
        if (mmkv.containsKey("note")) {
            val string = mmkv.decodeString("note")
            val type = object : TypeToken<List<Record>>() {}.type
            listdata=gson.fromJson(string,type)
        }
        //记账记录添加uid标识
        val uid = getUID()
        // The UID stamping changes records only in memory. It reaches storage with the next encode
        // by a write method.
        for (record in listdata){
            if (TextUtils.isEmpty(record.UID)){
                record.UID=uid
            }
        }
        return listdata
    }

    /**
     * 清空所有记录
     */
    @Synchronized
    fun removeAll() {
        if (mmkv.containsKey("note")){
            mmkv.removeValueForKey("note")
        }
        // Memory must be cleared too, because queryData keeps the old list when the key is
        // missing.
        listdata.clear()
    }

    /**
     * 移除指定账本里的数据
     */
    @Synchronized
    fun removeAllForLabel(bookID:String):Boolean{
        queryData()
        listdata.removeAll { it.accountBookID==bookID }
        return mmkv.encode("note", gson.toJson(listdata))
    }

    /**
     * 移除已同步的数据
     */
    @Synchronized
    fun removeAllForSynchronized():Boolean{
        queryData()
        listdata.removeAll { it.isSynchronized }
        return mmkv.encode("note", gson.toJson(listdata))
    }

    /**
     * 更新全部字段
     */
    @Synchronized
    fun updateData(record: Record):Boolean{
        queryData()
        // Copies every listed field onto the stored record with the same ID, but not the ID
        // itself. With no match nothing changes, yet the unchanged list is still re-encoded.
        listdata.firstOrNull{
            it.ID == record.ID
        }?.apply {
            UID=record.UID
            objID=record.objID
            isSynchronized=record.isSynchronized
            category=record.category
            amount=record.amount
            time=record.time
            income=record.income
            expend=record.expend
            remark=record.remark
            iconIndex=record.iconIndex
            accountBookID=record.accountBookID
            delete=record.delete
        }
        return mmkv.encode("note", gson.toJson(listdata))
    }
}
