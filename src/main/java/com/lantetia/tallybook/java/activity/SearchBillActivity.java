/*
 * Searches bill records. onResume loads every record from DataManager, and each edit of the search
 * box reruns filterRecords, which keeps records whose category, remark or amount text contains the
 * typed string and hands them to the adapter along with that string. A blank box shows no results
 * and no tip; a search with no matches shows a tip naming the keyword.
 */
package com.lantetia.tallybook.java.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.data.Record;
import com.lantetia.tallybook.java.base.BaseActivity;
import com.lantetia.tallybook.manager.DataManager;

import home.adapter.HomeRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchBillActivity extends BaseActivity {

    private List<Record> allRecords;
    private EditText searchEdit;  // 搜索输入框
    private ListView listView;
    private HomeRecordAdapter adapter;
    /**
     * Reused across searches; filterRecords clears it and refills it in place.
     */
    private List<Record> matchedRecords = new ArrayList<>();  // 搜索到的结果
    private TextView tipText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lantetia.tallybook.R.layout.activity_search_bill);

        initViews();
        setupSearchListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        allRecords = DataManager.INSTANCE.queryData();
        // Reloading and filtering again here keeps the results current after returning to this
        // screen; filterRecords needs the adapter, which setupSearchListener already created in
        // onCreate.
        filterRecords();
    }

    private void setupSearchListener() {
        listView.setAdapter(adapter = new HomeRecordAdapter());

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including deletions, reruns the full filter over allRecords.
                onSearchTextChanged(SearchBillActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initViews() {
        tipText = findViewById(R.id.text_tip);
        searchEdit = this.findViewById(com.lantetia.tallybook.R.id.edit);
        listView = findViewById(R.id.listView);
    }

    private void filterRecords() {
        matchedRecords.clear();
        // The adapter may be showing this list, so it is told of the change at once.
        adapter.notifyDataSetChanged();
        String searchText = searchEdit.getText().toString();
        // The blank check uses the trimmed text, but matching uses the text as typed, so " 12"
        // only matches fields that contain that leading space. Matching is case-sensitive
        // substring search.
        if (allRecords != null && !TextUtils.isEmpty(searchText.trim())) {
            for (int i = 0; i < allRecords.size(); i++) {
                if (allRecords.get(i).getCategory().contains(searchText) || allRecords.get(i).getRemark().contains(searchText) || allRecords.get(i).getAmount().contains(searchText)) {
                    matchedRecords.add(allRecords.get(i));
                }
            }
            if (matchedRecords.size() == 0) {  // 没有匹配到
                showNoResultTip();
            } else {  // 有结果
                tipText.setVisibility(View.GONE);
                adapter.setRecords(matchedRecords, searchText);
                adapter.notifyDataSetChanged();
            }
        } else {
            showNoResultTip();
        }
    }

    private void showNoResultTip() {
        String searchKeyword = searchEdit.getText().toString();
        // The tip stays hidden for a blank box, so clearing the search shows no message.
        if (TextUtils.isEmpty(searchKeyword.trim())) {
            tipText.setVisibility(View.GONE);
        } else {  // 显示'未搜索到XX相关记录'
            tipText.setText("未搜索到 " + searchKeyword + " 相关记录");
            tipText.setVisibility(View.VISIBLE);
        }
    }

    public static void onSearchTextChanged(SearchBillActivity activity) {
        activity.filterRecords();
    }
}
