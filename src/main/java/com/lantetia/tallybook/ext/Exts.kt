package com.lantetia.tallybook.ext

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import app.init.LegacyDataMigrator
import com.lantetia.tallybook.R
import com.lantetia.tallybook.data.SelectData
import com.tencent.mmkv.MMKV
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Category icons. Record.iconIndex and Category.iconIndex are positions in this list.
 */
val icons: List<Int> = listOf(
    R.drawable.icon_category_1, R.drawable.icon_category_2, R.drawable.icon_category_3,
    R.drawable.icon_category_4, R.drawable.icon_category_5, R.drawable.icon_category_6,
    R.drawable.icon_category_7, R.drawable.icon_category_8, R.drawable.icon_category_9,
    R.drawable.icon_category_10, R.drawable.icon_category_11, R.drawable.icon_category_12,
    R.drawable.icon_category_13, R.drawable.icon_category_14, R.drawable.icon_category_15,
    R.drawable.icon_category_16, R.drawable.icon_category_17, R.drawable.icon_category_18,
    R.drawable.icon_category_19, R.drawable.icon_category_20, R.drawable.icon_category_21,
    R.drawable.icon_category_22, R.drawable.icon_category_23, R.drawable.icon_category_24
)

/**
 * Account book covers. AccountBook.coverIndex is a position in this list.
 */
val cover_icons: List<Int> = listOf(
    R.drawable.cover_1, R.drawable.cover_2, R.drawable.cover_3,
    R.drawable.cover_4, R.drawable.cover_5, R.drawable.cover_6
)

/**
 * Built-in expense categories, one list per tab of the tally screen (日常, 出行, 娱乐).
 */
val categories: List<List<SelectData>> = listOf(
    listOf(
        SelectData("餐饮", icons[0]),
        SelectData("零食", icons[1]),
        SelectData("买菜", icons[2]),
        SelectData("日用", icons[3]),
        SelectData("服饰", icons[4]),
        SelectData("住房", icons[5]),
        SelectData("水电", icons[6]),
        SelectData("话费", icons[7]),
        SelectData("医疗", icons[8])
    ),
    listOf(
        SelectData("交通", icons[9]),
        SelectData("打车", icons[10]),
        SelectData("加油", icons[11]),
        SelectData("旅行", icons[12])
    ),
    listOf(
        SelectData("电影", icons[13]),
        SelectData("游戏", icons[14]),
        SelectData("运动", icons[15]),
        SelectData("聚会", icons[16]),
        SelectData("人情", icons[17])
    )
)

/**
 * Built-in income categories.
 */
val incomeCategories: List<SelectData> = listOf(
    SelectData("工资", icons[18]),
    SelectData("奖金", icons[19]),
    SelectData("理财", icons[20]),
    SelectData("兼职", icons[21]),
    SelectData("红包", icons[22]),
    SelectData("其他收入", icons[23])
)

/**
 * Every built-in expense category in one list, sharing the items of categories.
 */
val allData: List<SelectData> = categories.flatten()

/**
 * MMKV key of the records list.
 */
val note: String = "note"

/**
 * Id of the user the local records belong to; empty when there is none.
 */
fun getUID(): String {
    return MMKV.defaultMMKV()?.decodeString(LegacyDataMigrator.UID_KEY) ?: ""
}

/**
 * Puts each pair as an extra with the putExtra overload of its value type; null values are
 * skipped.
 */
fun Intent.putExtras(vararg params: Pair<String, Any?>): Intent {
    for ((key, value) in params) {
        when (value) {
            null -> {}
            is Int -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is Float -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is String -> putExtra(key, value)
            is CharSequence -> putExtra(key, value)
            is Parcelable -> putExtra(key, value)
            is Serializable -> putExtra(key, value)
            else -> throw IllegalArgumentException("Unsupported extra type for $key: ${value.javaClass.name}")
        }
    }
    return this
}

@JvmName("putExtrasTo")
fun putExtras(intent: Intent, vararg params: Pair<String, Any?>): Intent {
    return intent.putExtras(*params)
}

/**
 * Book name as shown on a cover tile: a line break after every three characters.
 */
fun String.formatText(): String {
    return chunked(3).joinToString("\n")
}

/** "yyyy-MM", the prefix of Record.time for that month. */
fun formatMonthSimple(time: Long): String {
    return SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(Date(time))
}

@JvmName("formatMonthSimpleOf")
fun Long.formatMonthSimple(): String = formatMonthSimple(this)

/** "yyyy年MM月". */
fun formatMonth(time: Long): String {
    return SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(Date(time))
}

@JvmName("formatMonthOf")
fun Long.formatMonth(): String = formatMonth(this)

/** "yyyy-MM-dd", the form of Record.time. */
fun formatSimple(time: Long): String {
    return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time))
}

/** "yyyy-MM-dd"; year() and month() read it back. */
fun format(time: Long): String = formatSimple(time)

/** The year of a "yyyy-MM-dd" text. */
fun String.year(): Int = split("-")[0].toInt()

/** The month of a "yyyy-MM-dd" text, 1 to 12. */
fun String.month(): Int = split("-")[1].toInt()

private val weekDays = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

/** "星期一" to "星期日". */
fun getWeekOfDate(date: Date): String {
    val calendar = Calendar.getInstance()
    calendar.time = date
    return weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1]
}

@JvmName("getWeekOfDateOf")
fun Date.getWeekOfDate(): String = getWeekOfDate(this)

/**
 * Whether some installed app can view the uri.
 */
fun isIntentSafe(activity: Activity, uri: Uri): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, uri)
    return activity.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
}

/**
 * Posted when records change; type 4 is a cancelled account.
 */
class OnNoteChangeEvent(val type: Int, val note: String, val record: Any?, val extra: Any?)

/**
 * Posted with the position in icons of the icon picked in SelectIconActivity.
 */
class OnDataChangeEvent(val index: Int)

/**
 * Posted with the icon (a value of icons) and the name of the category picked in
 * SelectCategoryActivity.
 */
class OnCategoryChangeEvent(val iconRes: Int, val name: String)
