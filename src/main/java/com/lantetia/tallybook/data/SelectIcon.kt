/*
 * Holds an Int resId and a mutable select flag that must be given explicitly.
 */
package com.lantetia.tallybook.data

data class SelectIcon(val resId:Int,var select:Boolean)
