/*
 * Groups a list of Record items under a date string, with the list replaceable.
 */
package com.lantetia.tallybook.data

data class StaticsAdapterData(
    val date: String = "",
    var data: List<Record> = mutableListOf()
)
