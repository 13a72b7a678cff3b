/*
 * Bottom sheet with a year-and-month picker, set up in onCreate from the dialog_time layout. The
 * picker starts at today's year and month, read back from the "yyyy-MM-dd" text of format; ok
 * sends the selection to listener and closes, while cancel just closes.
 */
package com.lantetia.tallybook.dialog

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat

import com.lxj.xpopup.core.BottomPopupView
import com.lantetia.tallybook.R
import com.lantetia.tallybook.ext.format
import com.lantetia.tallybook.ext.month
import com.lantetia.tallybook.ext.year
import com.zyyoona7.picker.DatePickerView

/**
 * Picks a year and month, starting at the current one. listener gets the year and the month as
 * two digits, for example 2024 and "03".
 */
class TimeSelectDialog(context: Context, val listener: (year: Int, month: String) -> Unit) : BottomPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_time

    override fun onCreate() {
        super.onCreate()
        val picker: DatePickerView = findViewById(R.id.dpv_default)
        picker.setTextSize(22f, true)
        picker.setLabelTextSize(18f)
        picker.setVisibleItems(6)
        picker.setNormalItemTextColor(Color.parseColor("#999999"))
        picker.setLineSpacing(10f, true)
        picker.setDividerHeight(1f, true)
        picker.setDividerType(0)
        picker.setDividerColorRes(R.color.transptant)
        picker.setShowDivider(true)
        // Only year and month are chosen, so no day is passed on.
        picker.hideDayItem()
        picker.setSelectedYear(format(System.currentTimeMillis()).year())
        // month() gives 1 to 12; the ok handler pads the picked month on that same 1-based scale.
        picker.setSelectedMonth(format(System.currentTimeMillis()).month())
        picker.setSelectedItemTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        picker.setLabelTextColor(ContextCompat.getColor(context, R.color.colorAccent))

        findViewById<View>(R.id.ok).setOnClickListener {
            val month = picker.selectedMonth
            // Months below 10 get a leading zero: 3 becomes "03", 11 stays "11", so year and month
            // join into a yyyy-MM month prefix.
            listener(picker.selectedYear, if (month < 10) "0$month" else month.toString())
            // Runs after the listener, so the dialog is still shown while the listener works.
            smartDismiss()
        }

        findViewById<View>(R.id.cancel).setOnClickListener {
            smartDismiss()
        }
    }
}
