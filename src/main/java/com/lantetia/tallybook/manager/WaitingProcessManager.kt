/*
 * Holds the pending operations as a JSON array under the MMKV key "process". Each removal reloads
 * the stored list and drops entries by operationModel: 1 in removeAppendData, 2 in
 * removeUpdateData and 3 in both delete removals. The per-ID removals also require a matching ID.
 * Each removal then rewrites the whole list. The encode result is ignored, so callers get no
 * success flag.
 */
package com.lantetia.tallybook.manager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lantetia.tallybook.data.WaitingProcessData
import com.tencent.mmkv.MMKV

/**
 * 待处理
 */
object WaitingProcessManager {
    private val mmkv: MMKV = MMKV.defaultMMKV()!!
    private val gson: Gson = Gson()
    private var listdata: MutableList<WaitingProcessData> = mutableListOf()
    init {
        //初始化
        queryData()
    }

    /**
     * 移除删除数据
     */
    fun removeDeleteData(ID:String){
        queryData()
        // Both conditions must hold, so an entry with the same ID but another operationModel
        // stays.
        listdata.removeAll { it.operationModel==3&&it.ID==ID }
        mmkv.encode("process", gson.toJson(listdata))
    }

    /**
     * 移除删除数据
     */
    fun removeDeleteDataAll(){
        queryData()
        listdata.removeAll { it.operationModel==3 }
        mmkv.encode("process", gson.toJson(listdata))
    }

    /**
     * 移除添加数据
     */
    fun removeAppendData(ID:String){
        queryData()
        listdata.removeAll { it.operationModel==1&&it.ID==ID }
        mmkv.encode("process", gson.toJson(listdata))
    }

    /**
     * 移除更新数据
     */
    fun removeUpdateData(ID:String){
        queryData()
        listdata.removeAll { it.operationModel==2&&it.ID==ID }
        mmkv.encode("process", gson.toJson(listdata))
    }

    /**
     * 获取所有待处理
     */
    fun queryData():List<WaitingProcessData>{
        if (mmkv.containsKey("process")) {
            val string = mmkv.decodeString("process")
            val type = object : TypeToken<List<WaitingProcessData>>() {}.type
            listdata=gson.fromJson(string,type)
        }
        return listdata
    }

    /**
     * 删除所有待处理
     */
    fun deleteAllTasks(){
        if (mmkv.containsKey("process")){
            mmkv.removeValueForKey("process")
        }
        // Memory must be cleared too, since queryData leaves listdata unchanged when the key is
        // absent.
        listdata.clear()
    }
}
