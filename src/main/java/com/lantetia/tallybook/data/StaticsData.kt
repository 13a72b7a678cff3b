package com.lantetia.tallybook.data

import java.io.Serializable

/**
 * 统计数据
 */
data class StaticsData(var name: String = "",var percent: String ="",var progress: Int=0,
                       var amount: String="",var iconIndex:Int=0):Serializable
