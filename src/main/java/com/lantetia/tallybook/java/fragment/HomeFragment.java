/*
 * Home screen showing the current account book's records for one selected period, with income,
 * expense and balance totals above a list. onViewCreated looks up the views and wires the buttons.
 * refresh then fetches every record of the current book, keeps those matching currentDate, sums
 * them and hands them to the adapter. Picking a period in the calendar updates currentDate,
 * switches the balance label between month and year, refreshes and shows the picker's display
 * text. Several buttons open other screens, passing currentDate or its first four characters
 * along.
 */
package com.lantetia.tallybook.java.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.data.Record;
import com.lantetia.tallybook.ext.ExtsKt;
import com.lantetia.tallybook.java.MainActivity;
import com.lantetia.tallybook.java.activity.AddBillActivity;
import com.lantetia.tallybook.java.activity.SearchBillActivity;
import com.lantetia.tallybook.java.fragment.view.RecordCalendarView;
import com.lantetia.tallybook.manager.AccountBookManager;
import com.lantetia.tallybook.manager.DataManager;
import com.lantetia.tallybook.ui.statics.HomeStaticsActivity;
import com.lantetia.tallybook.ui.statics.MoreInfoActivity;

import app.ui.adapter.RecordAdapter;
import app.util.MoneyFormat;
import app.util.RecordUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 *  首页
 */
public class HomeFragment extends Fragment {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Starts at the current month. A value containing '-' is treated as a month and one without as
     * a year, and its first four characters are sent as the year.
     */
    private String currentDate = ExtsKt.formatMonthSimple(System.currentTimeMillis());

    private TextView dateView;

    private TextView incomeView;

    private TextView expenseView;

    private TextView balanceView;

    private TextView accountNameView;

    private ListView listView;

    private RecordAdapter adapter;

    //当前账本全部数据
    private List<Record> allRecords;

    //所选时段数据
    private List<Record> monthRecords;


    /**
     * Sums monthRecords by the income flag, so refresh must set monthRecords first, and an amount
     * that is not a number makes Float.parseFloat throw. Example: incomes 100.5 and 20 with one
     * expense of 30 show 120.5, 30 and a balance of 90.5.
     */
    private void updateSummary() {
        float income = 0.0f, expense = 0.0f;
        for (int i = 0; i < monthRecords.size(); i++) {
            Record record = monthRecords.get(i);
            if (record.getIncome()) {
                income += Float.parseFloat(record.getAmount());
            } else {
                expense += Float.parseFloat(record.getAmount());
            }
        }
        incomeView.setText(MoneyFormat.format(income));
        expenseView.setText(MoneyFormat.format(expense));
        balanceView.setText(MoneyFormat.format(income - expense));

    }

    private void bindDateClick() {
        dateView.setOnClickListener(view -> onDateClick(view));
    }

    private void initViews() {
        // getView() is only non-null once onCreateView has returned, which is why this runs from
        // onViewCreated.
        getView().findViewById(R.id.iv_menu).setOnClickListener(this::onMenuClick);
        accountNameView = getView().findViewById(R.id.tv_account_name);
        getView().findViewById(R.id.tv_account_name).setOnClickListener(this::onAccountClick);
        getView().findViewById(R.id.add).setOnClickListener(this::onAddClick);
        getView().findViewById(R.id.iv_calendar).setOnClickListener(this::onCalendarClick);
        getView().findViewById(R.id.iv_search).setOnClickListener(this::onSearchClick);
        // The more button starts hidden even though its listener is wired below.
        getView().findViewById(R.id.see_more).setVisibility(View.GONE);
        getView().findViewById(R.id.see_more).setOnClickListener(this::onMoreClick);

        dateView = getView().findViewById(R.id.tv_date);
        incomeView = getView().findViewById(R.id.tv_income);
        expenseView = getView().findViewById(R.id.tv_expense);
        balanceView = getView().findViewById(R.id.balance);

        incomeView.setOnClickListener(this::onIncomeClick);
        expenseView.setOnClickListener(this::onExpenseClick);

        listView = getView().findViewById(R.id.listView);
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
    }

    //选择月份
    private void onDateClick(View v) {

        // The callback passes the stored date value first and the text to display second.
        RecordCalendarView.show(getActivity(), false,
                (date, value) -> onDateSelected(date, value));

    }



    //菜单
    private void onMenuClick(View view) {
        ((MainActivity) getActivity()).openDrawer();
    }

    //账簿
    private void onAccountClick(View view) {
        ((MainActivity) getActivity()).openDrawer();
    }

    //记一笔
    private void onAddClick(View view) {
        startActivity(new Intent(getActivity(), AddBillActivity.class));
    }

    //日历
    private void onCalendarClick(View view) {
        // Reuses the date label's click so both open the same picker.
        dateView.performClick();
    }

    //搜索
    private void onSearchClick(View view) {
        startActivity(new Intent(getActivity(), SearchBillActivity.class));
    }

    //更多|更多信息
    private void onMoreClick(View view) {
        // Takes the first four characters of currentDate as the year.
        String year = currentDate.substring(0, 4);
        Intent intent = new Intent(getActivity(), MoreInfoActivity.class);
        intent.putExtra("year", year);
        startActivity(intent);
    }

    //收入
    private void onIncomeClick(View view) {
        Intent intent = new Intent(getActivity(), HomeStaticsActivity.class);
        intent.putExtra("date", currentDate);
        // The index is 2 for income and 1 for expense, and the title is the date text currently on
        // screen.
        intent.putExtra("staticsIndex", 2);
        intent.putExtra("title", dateView.getText().toString());
        startActivity(intent);
    }

    //支出
    private void onExpenseClick(View view) {
        Intent intent = new Intent(getActivity(), HomeStaticsActivity.class);
        intent.putExtra("date", currentDate);
        intent.putExtra("staticsIndex", 1);
        intent.putExtra("title", dateView.getText().toString());
        startActivity(intent);
    }

    //选择月份
    private void onDateSelected(String date, String showDate) {
        currentDate = date;
        TextView textView = getView().findViewById(R.id.tv_desc);
        // Only the label changes here; the filtering itself is done by RecordUtils in refresh.
        if (date.contains("-")) {
            textView.setText("本月结余：");
        } else {
            textView.setText("年度结余：");
        }

        refresh();
        // After refresh, which shows currentDate itself.
        dateView.setText(showDate);
    }

    //刷新
    public void refresh() {
        dateView.setText(currentDate);
        accountNameView.setText("当前账本:" + AccountBookManager.INSTANCE.getCurrentAccountBookName());

        // Fetches the whole book again on every refresh, so edits made on other screens appear
        // once refresh is called.
        allRecords = DataManager.INSTANCE.findCurrentAccountBookData();

        monthRecords = RecordUtils.filterByMonth(allRecords, currentDate);
        updateSummary();

        adapter.setRecords(monthRecords);
        adapter.notifyDataSetChanged();

        // An empty period shows the empty-state layout instead of an empty list.
        if (monthRecords.size() == 0) {
            getView().findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.layout_empty).setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home_java, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before bindDateClick, which uses the dateView assigned there;
        // swapping them throws NullPointerException.
        initViews();
        bindDateClick();
    }
}
