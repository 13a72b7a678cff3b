/*
 * Serializable name and icon index pair; the defaults allow a no-argument constructor call.
 */
package com.lantetia.tallybook.data

import java.io.Serializable

data class Category(
    var name: String = "",
    var iconIndex :Int = 0
) :Serializable
