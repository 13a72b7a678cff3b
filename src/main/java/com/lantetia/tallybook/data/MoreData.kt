/*
 * Month and year summary with balance, income and expense strings, plus a mutable expand flag.
 */
package com.lantetia.tallybook.data

data class MoreData
constructor(
    val month: String, //月份
    val year: String,
    val balance: String, //结余
    val totalIncome: String, //总收入
    val totalExpend: String, //总支出
    var isExpand: Boolean
)
