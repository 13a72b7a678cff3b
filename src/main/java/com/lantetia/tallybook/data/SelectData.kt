/*
 * Pairs a text description and an Int resId with a select flag, false by default.
 */
package com.lantetia.tallybook.data

data class SelectData(val desc:String,val resId:Int,var select:Boolean=false)
