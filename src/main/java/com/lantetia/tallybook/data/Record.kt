package com.lantetia.tallybook.data

import com.lantetia.tallybook.ext.getUID
import java.io.Serializable

//一行记录
data class Record(
    var UID: String = getUID(),
    val ID: String = "",


    var objID:String="",

    var isSynchronized:Boolean=false,
    /**
     * 记账类别
     * 如：
     * "吃饭"
     * "交通"
     */
    var category: String = "" ,
    var amount: String = "",
    /**
     * 是否为收入
     */
    var income: Boolean=false,

    /**
     * 是否为支出
     */
    var expend: Boolean=false,
    /**
     * 账单发生时间
     */
    var time: String="" ,
    /**
     * icon索引
     */
    var iconIndex: Int = 0,
    var remark: String = "",

    var accountBookID:String="",

    var delete: Int = 0

):Serializable
