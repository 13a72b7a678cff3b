/*
 * Pairs a cover index with a mutable selected flag.
 */
package com.lantetia.tallybook.data

data class CoverSelect(
    val index: Int,
    var select:Boolean
)
