/*
 * Holds an editable description, an amount string and a Long days value.
 */
package com.lantetia.tallybook.data

data class OrderBean (var desc: String,
                      val amount: String,
                      val days: Long)
