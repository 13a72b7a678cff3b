/*
 * A bottom popup that lets the user pick either a year or a year and month, and reports the choice
 * to the listener as a value string plus a display title. onCreate sets up the picker at the
 * current time and wires the t1 and t2 tabs to switch pickMode and show or hide the month column.
 * The ok handler then formats the result according to pickMode.
 */
package com.lantetia.tallybook.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lxj.xpopup.core.BottomPopupView
import com.lantetia.tallybook.R
import com.lantetia.tallybook.ext.format
import com.lantetia.tallybook.ext.month
import com.lantetia.tallybook.ext.year
import com.zyyoona7.picker.DatePickerView

open class DateSelectDialog(context: Context, val listener: (value: String, title: String) -> Unit) : BottomPopupView(context) {
    // 1: year only, 2: year and month
    private var pickMode = 1

    override fun getImplLayoutId() = R.layout.dialog_select_date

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
        // Both columns start hidden, and the month column is shown again by the t2 tab, which the
        // end of onCreate triggers.
        picker.hideDayItem()
        picker.hideMonthItem()
        picker.setSelectedYear(format(System.currentTimeMillis()).year())
        picker.setSelectedMonth(format(System.currentTimeMillis()).month())
        picker.setSelectedItemTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        picker.setLabelTextColor(ContextCompat.getColor(context, R.color.colorAccent))

        findViewById<View>(R.id.ok).setOnClickListener {
            val year = picker.selectedYear.toString()
            val month = picker.selectedMonth.padTwoDigits()

            // In year mode, year Y gives the value "Y" and the title "Y年". With month 3 it gives
            // "Y-03" and "Y年03月".
            listener(if (pickMode == 1) year else "${year}-${month}", if (pickMode == 1) "${year}年" else "${year}年${month}月")
            smartDismiss()
        }

        findViewById<View>(R.id.cancel).setOnClickListener {
            smartDismiss()
        }

        val t1 = findViewById<TextView>(R.id.t1)
        val t2 = findViewById<TextView>(R.id.t2)

        t1.setOnClickListener {
            t2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            t2.setTextColor(Color.parseColor("#333333"))

            t1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.icon_xt_ny)
            t1.setTextColor(Color.parseColor("#F69CDC"))

            picker.hideMonthItem()
            pickMode = 1
        }

        t2.setOnClickListener {
            t1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            t1.setTextColor(Color.parseColor("#333333"))

            t2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.icon_xt_ny)
            t2.setTextColor(Color.parseColor("#F69CDC"))
            picker.showMonthItem()
            pickMode = 2
        }

        // Runs the t2 handler, so the dialog opens in year-and-month mode with the month column
        // visible, overriding the initial pickMode of 1 and the earlier hideMonthItem call.
        t2.callOnClick()
    }

    /**
     * Pads single-digit values with a leading zero so the month part is always two characters: 3
     * becomes "03", while 11 stays "11".
     */
    private fun Int.padTwoDigits(): String {
        return if (this < 10) {
            "0$this"
        } else {
            this.toString()
        }
    }
}
