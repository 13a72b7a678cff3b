/*
 * Bill screen that splits the current account book's records for one month into income and expense
 * lists and hands them to StaticsAdapter. onViewCreated sets the month to the current one, builds
 * the list and loads the data, and refreshList reloads and rebinds. The fragment also serves as
 * the adapter's ResultListener: onDone opens the month picker and onFailed switches the adapter
 * between income and expense.
 */
package com.lantetia.tallybook.java.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.data.Record;
import com.lantetia.tallybook.ext.ExtsKt;
import com.lantetia.tallybook.java.fragment.adapter.StaticsAdapter;
import com.lantetia.tallybook.java.fragment.view.RecordCalendarView;
import com.lantetia.tallybook.manager.DataManager;

import app.callback.ResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单
 */
public class StaticsFragment extends Fragment implements ResultListener {

    private RecyclerView recyclerView;

    //适配器
    private StaticsAdapter adapter;

    //当前的月份
    private String currentMonth;

    //收入记录
    private List<Record> incomeRecords = new ArrayList<>();

    //支出记录
    private List<Record> expenseRecords = new ArrayList<>();

    //加载数据
    private void loadRecords() {
        // The same two list objects are reused and handed to the adapter, which keeps references
        // to them, so they are cleared and refilled rather than replaced.
        incomeRecords.clear();
        expenseRecords.clear();
        List<Record> records = DataManager.INSTANCE.findCurrentAccountBookData();
        for (int i = 0; i < records.size(); i++) {
            Record record = records.get(i);
            // A record matches when its time string contains currentMonth anywhere. currentMonth
            // must be non-null, which onViewCreated ensures before the first load.
            if (record.getTime().contains(currentMonth)) {
                if (record.getIncome()) {
                    incomeRecords.add(record);
                } else {
                    expenseRecords.add(record);
                }
            }
        }
    }

    //刷新数据
    private void refreshList() {
        loadRecords();
        // setData regroups by category and recomputes the totals, and notify then redraws every
        // row.
        adapter.setData(currentMonth,incomeRecords, expenseRecords);
        adapter.notifyDataSetChanged();
    }

    //初始化
    private void initRecyclerView() {
        recyclerView = getView().findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new StaticsAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    //月份选择回调
    private void onMonthSelected(String date, String showDate) {
        // Only the date value is kept; the display text is not used here.
        currentMonth = date;
        refreshList();
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        refreshList();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_statics_java, parent, false);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before refreshList, since loadRecords calls contains on it.
        currentMonth = ExtsKt.formatMonthSimple(System.currentTimeMillis());
        initRecyclerView();

        refreshList();
    }

    //选择月份
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onDone() {
        RecordCalendarView.show(getActivity(), true, (date, showDate) -> onMonthSelected(date, showDate));
    }

    //切换支出或收入
    @Override
    public void onFailed(String msg) {
        // Compares with one fixed label: a match shows expense groups, and any other message shows
        // income groups.
        if(msg.equals("\u652f\u51fa")){
            adapter.setShowIncome(false);
        }else {
            adapter.setShowIncome(true);
        }
        adapter.notifyDataSetChanged();
    }
}
