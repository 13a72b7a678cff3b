/*
 * Edits one existing Record passed in the intent under "data". initViews fills the form from it
 * and wires the click handlers. The date picker and the category events then write their choices
 * straight into the shared record field. Save and delete confirm through CloudManager and
 * RecordSync when the user is logged in, and otherwise go straight to DataManager. Each path ends
 * by showing a toast and finishing the screen.
 */
package com.lantetia.tallybook.ui.manager

import android.content.Intent
import android.view.View
import com.hjq.toast.ToastUtils
import com.lantetia.tallybook.base.BaseActivityKt
import com.lantetia.tallybook.data.Record
import com.lantetia.tallybook.databinding.ActivityEditRecordBinding
import com.lantetia.tallybook.ext.OnCategoryChangeEvent
import com.lantetia.tallybook.ext.getWeekOfDate
import com.lantetia.tallybook.ext.icons
import com.lantetia.tallybook.ext.putExtras
import com.lantetia.tallybook.manager.DataManager
import com.lantetia.tallybook.tool.SelectCategoryActivity
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import com.lxj.xpopup.XPopup
import app.sync.RecordSync
import app.sync.cloud.CloudManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditRecordActivity : BaseActivityKt<ActivityEditRecordBinding>(
    ActivityEditRecordBinding::inflate
), DatePickerDialog.OnDateSetListener {

    /**
     * Shared by every handler; their !! uses assume initViews set it, and initViews returns before
     * wiring clicks when it is null.
     */
    private var record: Record? = null
    /**
     * Matches the zero-padded form that onDateSet writes into record.time, so both labels can
     * parse it for the weekday.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    override fun useEventBus(): Boolean {
        return true
    }

    private fun showDatePicker() {
        // The picker opens on today's date, not on the record's current date.
        val now = Calendar.getInstance()
        val dpd = DatePickerDialog.newInstance(
            this,
            now[Calendar.YEAR],
            now[Calendar.MONTH],
            now[Calendar.DAY_OF_MONTH]
        )
        dpd.setVersion(DatePickerDialog.Version.VERSION_2)
        dpd.show(supportFragmentManager, "Datepickerdialog")
    }

    private fun onCategoryClick(view: View) {
        // The chosen category returns through onCategoryChangeEvent rather than through an
        // activity result.
        startActivity(
            Intent(this, SelectCategoryActivity::class.java).putExtras(
                "iconIndex" to record!!.iconIndex,
                "category" to record!!.category
            )
        )
    }

    private fun onDateClick(view: View) {
        showDatePicker()
    }

    private fun onSaveClick(view: View) {
        val amount = binding.etAmount.text
        if (amount == null || amount.isEmpty()) {
            ToastUtils.show("请输入一个有效金额")
            return
        }
        val num = amount.toString().toBigDecimalOrNull()
        // toBigDecimalOrNull accepts inputs like "5." or ".5", so a leading or trailing dot must
        // be rejected separately.
        val dotAtEdge = amount.toString().startsWith(".") || amount.toString().endsWith(".")
        // A zero value such as "0.00" is rejected here, as is any value that rounds to 0f as a
        // float.
        if (num == null || dotAtEdge || num.toFloat() == 0f) {
            ToastUtils.show("请输入一个有效金额")
            return
        }
        
        // toPlainString stores the amount without exponent notation, so "1E+3" is saved as "1000".
        record?.amount = num.toPlainString()
        val remarkText = binding.remark.text
        // 检查remark是否为空或只包含空白字符
        val remark = if (remarkText == null || remarkText.isEmpty() || remarkText.isBlank()) "" else remarkText.toString()
        record?.remark = remark
        // Cleared before either save path, so the local copy is stored as not yet synchronized.
        record!!.isSynchronized = false

        // When logged in, the local update and finish run only inside the upload callback, so the
        // screen stays open until that callback is invoked.
        if (CloudManager.isLoggedIn()) {
            RecordSync.uploadRecord(record!!) {
                val ok = DataManager.updateData(record!!)
                ToastUtils.show(if (ok) "保存成功" else "保存失败")
                finish()
            }
        } else {
            val ok = DataManager.updateData(record!!)
            ToastUtils.show(if (ok) "保存成功" else "保存失败")
            finish()
        }
    }

    private fun onDeleteClick(view: View) {
        // The record is deleted only after the user confirms.
        XPopup.Builder(this)
            .asConfirm("提示", "确认要删除该条账单记录吗"
            ) { deleteRecord() }
            .show()
    }

    private fun deleteRecord() {
        if (CloudManager.isLoggedIn()) {
            RecordSync.deleteRecord(record!!) {
                val ok = DataManager.deleteData(record!!)
                ToastUtils.show(if (ok) "删除成功" else "删除失败")
                finish()
            }
        } else {
            val ok = DataManager.deleteData(record!!)
            ToastUtils.show(if (ok) "删除成功" else "删除失败")
            finish()
        }
    }

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // monthOfYear is zero-based. For example, 2024, 0, 5 gives "2024年1月5日" for display and
        // "2024-01-05" for storage.
        val showTime = (year.toString() + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日")
        var month = (monthOfYear + 1).toString()
        // Padding keeps the stored time in the yyyy-MM-dd pattern that dateFormat parses.
        if (month.length == 1) {
            month = "0$month"
        }
        var day = dayOfMonth.toString()
        if (day.length == 1) {
            day = "0$day"
        }
        val time = year.toString() + "-" + month + "-" + day
        record?.time = time
        binding.date.text = "$showTime ${getWeekOfDate(dateFormat.parse(time))}"
    }

    override fun initViews() {
        // as? yields null for a missing extra or one of another type.
        record = intent.getSerializableExtra("data") as? Record
        val record = record ?: return
        // The two flags are checked separately, so if both are true the expense title wins.
        if (record.income) {
            binding.titleBar.titleBar?.setTitle("编辑收入")
        }
        if (record.expend) {
            binding.titleBar.titleBar?.setTitle("编辑支出")
        }
        binding.category.text = record.category
        binding.icon.setImageResource(icons[record.iconIndex])
        binding.etAmount.setText(record.amount)
        // Puts the cursor at the end of the text. The !! throws if the amount or remark is null.
        binding.etAmount.setSelection(record.amount!!.length)
        binding.remark.setText(record.remark)
        binding.remark.setSelection(record.remark!!.length)
        binding.date.text = record.time + " " + getWeekOfDate(dateFormat.parse(record.time))

        binding.category.setOnClickListener { onCategoryClick(it) }
        binding.date.setOnClickListener { onDateClick(it) }
        binding.tvOk.setOnClickListener { onSaveClick(it) }
        binding.tvDelete.setOnClickListener { onDeleteClick(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryChangeEvent(event: OnCategoryChangeEvent) {
        // Converts the drawable back to its position in icons, because iconIndex stores a position
        // rather than a resource.
        record?.iconIndex = icons.indexOf(event.iconRes)
        record?.category = event.name
        binding.icon.setImageResource(icons[record!!.iconIndex])
        binding.category.text = event.name
    }
}
