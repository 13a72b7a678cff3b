/*
 * Day grouping of Record entries that also carries income and expense text.
 */
package com.lantetia.tallybook.data

data class DayExt(val day: String, val week: String,
                  val income:String,val expense:String,
                  val datas: MutableList<Record>)
