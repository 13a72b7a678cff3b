/*
 * Plain record that pairs a data ID with a pending object ID and an operation mode.
 */
package com.lantetia.tallybook.data

data class WaitingProcessData(val ID: String = "", // 数据ID
                              // 待处理数据ID
                              val objID: String = "",
                              val operationModel: Int = 0) // 操作模式
