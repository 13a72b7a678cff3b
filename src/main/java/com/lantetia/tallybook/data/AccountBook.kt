/*
 * Serializable account book with an ID, editable name and cover index.
 */
package com.lantetia.tallybook.data

import java.io.Serializable

/**
 * 账本对象
 */
data class AccountBook(
    val ID:String,
    var name:String,
    var coverIndex:Int
):Serializable{
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore these.
     */
    var isSync : Boolean = false
    var delete : Int = 0
    var objID : String = ""
}
