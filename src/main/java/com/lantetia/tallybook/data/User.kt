package com.lantetia.tallybook.data

/**
 * Every field has a default, so an instance can be built with no arguments.
 */
data class User(
    var nickname: String = "", //昵称
    var usericon: String = "", //图标
    var isSynchronous: Boolean = false, //同步云端
    var category: String = "", //账户类目
    var accountBook: String = "", //账本
    var selectAccountBookID: String = "" //选择的账本ID
)
