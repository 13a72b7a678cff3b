/*
 * Groups a list of Record entries under day and week text.
 */
package com.lantetia.tallybook.data

data class Day(val day: String, val week: String, val datas: MutableList<Record>)
