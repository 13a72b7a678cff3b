/*
 * Lets the user enter one bill: choose expense or income, pick a category from the default or
 * custom grid, type an amount on the virtual keyboard, and optionally add a remark and a date,
 * then save it as a Record. onCreate and onResume both call loadData, which rebuilds the category
 * lists and then calls refreshViews, so categories edited in CategoryManagerActivity appear on
 * return. Keyboard keys arrive in onValue, which keeps the amount field as one number or one
 * pending addition or subtraction and folds it with evaluateExpression. ok parses the field,
 * checks the amount and the selected category, and builds the Record with formatDate before
 * handing it to DataManager.
 */
package com.lantetia.tallybook.java.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.lantetia.tallybook.R;
import com.lantetia.tallybook.data.Category;
import com.lantetia.tallybook.data.Record;
import com.lantetia.tallybook.data.SelectData;
import com.lantetia.tallybook.ext.ExtsKt;
import com.lantetia.tallybook.java.base.BaseActivity;
import com.lantetia.tallybook.manager.AccountBookManager;
import com.lantetia.tallybook.manager.CategoryManager;
import com.lantetia.tallybook.manager.DataManager;
import com.lantetia.tallybook.ui.manager.CategoryManagerActivity;
import com.lantetia.tallybook.widget.VirtualKeyboardViewEx;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import home.adapter.SelectLabelAdapter;
import app.util.AppInfo;
import app.util.MoneyFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AddBillActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, VirtualKeyboardViewEx.OkListener {
    private static final int TYPE_EXPENSE = 0;
    private static final int TYPE_INCOME = 1;

    /**
     * Starts at 0, so the screen opens on expense; only the two type tab handlers change it, and
     * each is followed by refreshViews.
     */
    private int currentType;
    private TextView expenseTab;  // 支出标签
    private TextView incomeTab;   // 收入标签
    private View selectExpenseView; // 支出选择区
    private View selectIncomeView;  // 收入选择区
    private EditText remarkEdit;

    private EditText amountEdit;  // 金额输入框
    private GridView gridView;
    private SelectLabelAdapter gridAdapter; // 网格适配器

    private List<SelectData> expenseItems;
    private List<SelectData> incomeItems;

    private TextView defaultCategoryTab;  // 默认分类标签
    private TextView customCategoryTab;   // 自定义分类标签
    /**
     * 1 shows the default list for the current type; 0 shows customCategories in its place for
     * both expense and income. Only the two category tab handlers change it.
     */
    private int showDefaultCategories = 1;
    /**
     * loadData clears and refills this same list object in place, and refreshViews hands that
     * object to the adapter.
     */
    private List<SelectData> customCategories = new ArrayList<>();

    /**
     * The chosen date, initialised to today; month is held zero-based as the date picker reports
     * it, which is why the displayed text and formatDate add 1.
     */
    private int year = AppInfo.currentYear;
    private int month = AppInfo.currentMonth;
    private int day = AppInfo.currentDay;
    private VirtualKeyboardViewEx keyboardView;
    private TextView timeText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lantetia.tallybook.R.layout.activity_add_bill);
        initViews();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the lists each time the screen returns, so changes made in
        // CategoryManagerActivity reach the grid; on first start this repeats the load done in
        // onCreate.
        loadData();
    }

    private void initViews() {
        this.findViewById(com.lantetia.tallybook.R.id.img_back).setOnClickListener(this::onBackClick);
        this.findViewById(com.lantetia.tallybook.R.id.manager_setting).setOnClickListener(this::onManagerClick);

        timeText = findViewById(com.lantetia.tallybook.R.id.tv_time);
        timeText.setOnClickListener(this::onTimeClick);
        keyboardView = findViewById(com.lantetia.tallybook.R.id.virtualKeyboardView);
        keyboardView.setOkListener(this);
        expenseTab = findViewById(com.lantetia.tallybook.R.id.tv_zhichu);
        incomeTab = findViewById(com.lantetia.tallybook.R.id.tv_shouru);
        selectExpenseView = findViewById(com.lantetia.tallybook.R.id.select_zhichu);
        selectIncomeView = findViewById(com.lantetia.tallybook.R.id.select_shouru);
        remarkEdit = findViewById(com.lantetia.tallybook.R.id.remark);
        amountEdit = findViewById(com.lantetia.tallybook.R.id.textAmount);
        amountEdit.setOnClickListener(this::onAmountClick);
        gridView = findViewById(com.lantetia.tallybook.R.id.gridView);
        gridAdapter = new SelectLabelAdapter();
        gridView.setAdapter(gridAdapter);

        defaultCategoryTab = findViewById(com.lantetia.tallybook.R.id.s1);
        customCategoryTab = findViewById(com.lantetia.tallybook.R.id.s2);
        expenseTab.setOnClickListener(this::onExpenseTabClick);
        incomeTab.setOnClickListener(this::onIncomeTabClick);
        defaultCategoryTab.setOnClickListener(this::onDefaultTabClick);
        customCategoryTab.setOnClickListener(this::showCustomCategories);
    }

    private void showCustomCategories(View view) {
        if (showDefaultCategories == 0) return;
        showDefaultCategories = 0;
        refreshViews();
    }

    private void showDatePicker() {
        // Opens the picker on the currently chosen date; the picked value comes back through
        // onDateSet.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, year, month, day);
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    // 加载数据
    private void loadData() {
        gridView.setOnItemClickListener(this::onGridItemClick);
        expenseItems = ExtsKt.getAllData();
        incomeItems = ExtsKt.getIncomeCategories();
        List<Category> customData = CategoryManager.INSTANCE.queryData();
        customCategories.clear();
        if (customData != null) {
            for (int i = 0; i < customData.size(); i++) {
                // Each custom category gets its icon by looking up its stored iconIndex in the
                // shared icon list, and starts unselected.
                customCategories.add(new SelectData(customData.get(i).getName(), ExtsKt.getIcons().get(customData.get(i).getIconIndex()), false));
            }
        }
        refreshViews();
    }

    private void onGridItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        // Only the adapter remembers the selection; ok reads it back through getSelectedItem.
        gridAdapter.setSelectedIndex(position);
    }

    private void refreshViews() {
        if (currentType == TYPE_INCOME) {
            incomeTab.setTextColor(this.getResources().getColor(com.lantetia.tallybook.R.color.white));
            expenseTab.setTextColor(this.getResources().getColor(com.lantetia.tallybook.R.color.white));
            selectIncomeView.setVisibility(View.VISIBLE);
            selectExpenseView.setVisibility(View.GONE);
            gridAdapter.setItems(incomeItems);
        } else {
            incomeTab.setTextColor(this.getResources().getColor(com.lantetia.tallybook.R.color.white));
            expenseTab.setTextColor(this.getResources().getColor(com.lantetia.tallybook.R.color.white));
            selectIncomeView.setVisibility(View.GONE);
            selectExpenseView.setVisibility(View.VISIBLE);
            gridAdapter.setItems(expenseItems);
        }
        // Runs after the type branch, so the custom list overrides whichever default list was just
        // set; in custom mode the expense/income choice only changes which header area is visible.
        if (showDefaultCategories == 0) {
            gridAdapter.setItems(customCategories);
            customCategoryTab.setTextColor(this.getResources().getColor(com.lantetia.tallybook.R.color.text_black));
            defaultCategoryTab.setTextColor(this.getResources().getColor(com.lantetia.tallybook.R.color.text_gray));
            // 如果分类为空，则显示空白view tips
            if (customCategories.size() == 0) {
                this.findViewById(com.lantetia.tallybook.R.id.tips).setVisibility(View.VISIBLE);
            } else {
                this.findViewById(com.lantetia.tallybook.R.id.tips).setVisibility(View.GONE);
            }
        } else {
            customCategoryTab.setTextColor(this.getResources().getColor(com.lantetia.tallybook.R.color.text_gray));
            defaultCategoryTab.setTextColor(this.getResources().getColor(com.lantetia.tallybook.R.color.text_black));
            this.findViewById(com.lantetia.tallybook.R.id.tips).setVisibility(View.GONE);
        }
        gridAdapter.notifyDataSetChanged();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onManagerClick(View view) {
        Intent intent = new Intent(this, CategoryManagerActivity.class);
        this.startActivity(intent);
    }

    private void onTimeClick(View view) {
        showDatePicker();
    }

    private void onAmountClick(View view) {
        // Hides the system keyboard the remark field may have opened and takes focus away from the
        // remark.
        hideKeyboard();
        remarkEdit.clearFocus();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(remarkEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void onExpenseTabClick(View view) {
        if (currentType != TYPE_EXPENSE) {
            currentType = TYPE_EXPENSE;
            refreshViews();
        }
    }

    private void onIncomeTabClick(View view) {
        if (currentType != TYPE_INCOME) {
            currentType = TYPE_INCOME;
            refreshViews();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;

        // Compared with the current date held by AppInfo: today shows a fixed label, the same year
        // shows month and day only, and any other year adds the year; the month is shown plus one.
        if (year == AppInfo.currentYear && monthOfYear == AppInfo.currentMonth && dayOfMonth == AppInfo.currentDay) {
            timeText.setText("时间：今天");
        } else if (year == AppInfo.currentYear) {
            timeText.setText((this.month + 1) + "月" + this.day + "日");
        } else {
            timeText.setText(this.year + "年" + (this.month + 1) + "月" + this.day + "日");
        }
    }

    private void onDefaultTabClick(View view) {
        if (showDefaultCategories == 1) return;
        showDefaultCategories = 1;
        refreshViews();
    }

    @Override
    public void onValue(String value) {
        // A dot is accepted only if the number being typed has none yet. With an operator present,
        // that number is the text from the last '+' or '-', e.g. "12.5+3" checks "+3" and becomes
        // "12.5+3.", while "12.5" alone rejects a second dot.
        if (value.equals(".")) {
            String amount = amountEdit.getText().toString().trim();
            if (amount.contains("+") || amount.contains("-")) {
                String calculatePart = amount.substring(Math.max(amount.lastIndexOf("+"), amount.lastIndexOf("-")));
                if (!calculatePart.contains(".")) {
                    amount += value;
                    amountEdit.setText(amount);
                }
            } else {
                if (!amount.contains(".")) {
                    amount += value;
                    amountEdit.setText(amount);
                }
            }
        } else if (value.equals("+") || value.equals("-")) {
            String amountText = amountEdit.getText().toString().trim();
            // An operator cannot start an empty field.
            if (TextUtils.isEmpty(amountText)) return;
            String lastChar = amountText.substring(amountText.length() - 1);
            // Two operators in a row: the new one replaces the old, so "12+" followed by '-' gives
            // "12-".
            if (lastChar.equals("+") || lastChar.equals("-")) {
                amountText = amountText.substring(0, amountText.length() - 1) + value;
                amountEdit.setText(amountText);
                return;
            }
            int plusIndex = amountText.lastIndexOf("+");
            int minusIndex = amountText.lastIndexOf("-");
            // An operator at index 0 is a leading sign, not a pending operation, so "-5" becomes
            // "-5+". Otherwise the pending operation is worked out first: "12+3" followed by '-'
            // gives 15, formatted by MoneyFormat.formatValue, followed by '-'.
            if ((plusIndex == 0 || plusIndex == -1) && (minusIndex == 0 || minusIndex == -1)) {
                amountEdit.setText(amountText + value);
            } else {
                evaluateExpression();
                amountText = amountEdit.getText().toString().trim();
                amountEdit.setText(amountText + value);
            }
            // Relabels the keyboard's confirm key to '=' once an operation is pending.
            updateOkButton("=");
        } else if (value.equals("=")) {
            String amountText = amountEdit.getText().toString().trim();
            // '=' after a dangling operator just drops it, so "12+" becomes "12"; otherwise the
            // pending operation is computed.
            if (amountText.endsWith("+") || amountText.endsWith("-")) {
                amountEdit.setText(amountText.substring(0, amountText.length() - 1));
            } else {
                evaluateExpression();
            }
        } else if (value.equals("delete")) {
            String amountText = amountEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(amountText)) {
                amountText = amountText.substring(0, amountText.length() - 1);
                amountEdit.setText(amountText);
            }
        } else {
            // Digits and any other key value are appended as typed.
            String amountText = amountEdit.getText().toString().trim();
            amountText += value;
            amountEdit.setText(amountText);
        }
        // Keeps the cursor at the end after every change.
        amountEdit.setSelection(amountEdit.getText().length());
    }

    private void evaluateExpression() {
        String amountText = amountEdit.getText().toString().trim();
        int separatorIndex;
        // The later of the last '+' and last '-' splits the text. The right part keeps its sign,
        // so parsing both parts and adding them also covers subtraction: "20-5" gives 20 + (-5) =
        // 15, and "-5-3" splits at index 2 into -5 + (-3) = -8.
        if (amountText.lastIndexOf("+") > amountText.lastIndexOf("-")) {
            separatorIndex = amountText.lastIndexOf("+");
        } else {
            separatorIndex = amountText.lastIndexOf("-");
        }
        // 没有运算符时无需计算
        if (separatorIndex == -1) {
            return;
        }
        // A sign at index 0 with no other operator: a leading '+' is dropped, and a leading '-'
        // stays as a negative number.
        if (separatorIndex == 0) {
            if (amountText.startsWith("+")) {
                amountEdit.setText(amountText.substring(1));
            }
            return;
        }
        String leftPart = amountText.substring(0, separatorIndex);
        String rightPart = amountText.substring(separatorIndex);
        // A lone dot on either side counts as 0, so "5-." gives 5 + 0 = 5.
        if (leftPart.equals(".") || TextUtils.isEmpty(leftPart)) {
            leftPart = "0";
        }
        if (rightPart.equals("-.") || rightPart.equals("+.")) {
            rightPart = "0";
        }
        float result = Float.parseFloat(leftPart) + Float.parseFloat(rightPart);
        amountEdit.setText(MoneyFormat.formatValue(result));
    }

    private void updateOkButton(String buttonText) {
        keyboardView.changeOkBtn(buttonText);
    }

    @Override
    public void ok() {
        String amountText = amountEdit.getText().toString();
        if (TextUtils.isEmpty(amountText)) {
            ToastUtils.show("请输入一个有效金额");
            return;
        }
        float amount = 0;
        String formattedAmount = null;
        try {
            // The raw text is parsed, so a still-pending operation such as "12+3" throws and ends
            // in the invalid-amount toast. Zero and negative amounts get the same toast;
            // formattedAmount is what the Record stores.
            amount = Float.parseFloat(amountText);
            formattedAmount = MoneyFormat.formatAmount(amount);
            if (amount <= 0) {
                ToastUtils.show("请输入一个有效金额");
                return;
            }
        } catch (Exception e) {
            ToastUtils.show("请输入一个有效金额");
            return;
        }
        if (gridAdapter.getSelectedItem() == null) {
            ToastUtils.show("请选择一个类别");
            return;
        }
        String remark = remarkEdit.getText().toString();
        Record record;
        // The Record keeps an icon position, not a resource: the selected item's resource id is
        // looked up in the same icon list loadData indexes, which gives -1 if it is absent.
        int iconIndex = ExtsKt.getIcons().indexOf(gridAdapter.getSelectedItem().getResId());
        String dateStr = formatDate();
        // Gets a fresh random UUID and the current account book id; the income and expense flags
        // both come from currentType, so exactly one of them is true.
        record = new Record(ExtsKt.getUID(),
                UUID.randomUUID().toString(),
                "",
                false,
                gridAdapter.getSelectedItem().getDesc(),
                formattedAmount,
                currentType == TYPE_INCOME,
                currentType == TYPE_EXPENSE,
                dateStr,
                iconIndex, remark, AccountBookManager.INSTANCE.getCurrentAccountBookID(), 0);
        // The screen closes whether or not DataManager reports success; only the toast differs.
        if (DataManager.INSTANCE.addData(record)) {
            ToastUtils.show("添加成功");
        } else {
            ToastUtils.show("添加失败");
        }
        finish();
    }

    /**
     * Builds year-month-day with a two-digit month and day. month is zero-based, so month < 9
     * means the shown month+1 is below 10 and needs a leading zero: month 8 gives "09" and month 9
     * gives "10", and day 5 gives "05".
     */
    private String formatDate() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(year + "-");
        if (month < 9) {
            stringBuffer.append("0");
        }
        stringBuffer.append((month + 1) + "-");
        if (day < 10) {
            stringBuffer.append("0");
        }
        stringBuffer.append(day);
        return stringBuffer.toString();
    }
}
