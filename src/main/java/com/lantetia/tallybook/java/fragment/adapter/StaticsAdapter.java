/*
 * Adapter for the bill list: row 0 is a summary header, the last row is a footer, and the rows
 * between are category groups of either income or expense records. setData groups both record
 * lists by category and keeps their totals. showIncome then decides which side getItemCount and
 * the item rows use, while the header always receives both sides and the listener. Callers must
 * call notifyDataSetChanged after setData or setShowIncome, since neither does it.
 */
package com.lantetia.tallybook.java.fragment.adapter;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.data.Record;
import com.lantetia.tallybook.java.fragment.viewholder.StaticsBottomViewHolder;
import com.lantetia.tallybook.java.fragment.viewholder.StaticsItemViewHolder;
import com.lantetia.tallybook.java.fragment.viewholder.StaticsTopViewHolder;

import app.callback.ResultListener;
import app.model.RecordGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 账单适配器
 */
public class StaticsAdapter extends RecyclerView.Adapter {

    //top
    private static final int TYPE_TOP = 0;
    //item
    private static final int TYPE_ITEM = 1;
    //bottom
    private static final int TYPE_BOTTOM = 2;

    //月份
    private String month;
    //适配器接口
    private ResultListener listener;

    //收入类型
    private List<RecordGroup> incomeItems = new ArrayList<>();
    //支出类型
    private List<RecordGroup> expenseItems = new ArrayList<>();
    //按类别分组
    private HashMap<String, RecordGroup> categoryMap = new HashMap<>();
    //总收入
    private float incomeTotal;
    //总支出
    private float expenseTotal;

    /**
     * Defaults to false, so expense groups show until setShowIncome(true) is called.
     */
    private boolean showIncome;

    /**
     * Kept as given and passed to the header; these are the caller's own lists.
     */
    private List<Record> incomeRecords;
    private List<Record> expenseRecords;


    /**
     * The listener is only passed on to the header view holder in onBindViewHolder.
     */
    public StaticsAdapter(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * categoryMap is shared by both calls, so it is cleared each time, and items is refilled
     * rather than appended. Groups end up sorted by amount, highest first. Example: Food 10, Food
     * 5 and Taxi 20 give Taxi (amount 20, recordCount 1) then Food (amount 15, recordCount 2),
     * and the method returns 35.
     */
    private float groupByCategory(List<Record> records, List<RecordGroup> items) {
        categoryMap.clear();
        items.clear();
        float total = 0;
        for (int i = 0; i < records.size(); i++) {
            Record record = records.get(i);
            // The first record of a category creates its group, which is appended in the order
            // first seen until the sort below.
            if (categoryMap.get(record.getCategory()) == null) {
                RecordGroup group = new RecordGroup();
                categoryMap.put(record.getCategory(), group);
                items.add(group);
            }

            RecordGroup group = categoryMap.get(record.getCategory());
            group.title = record.getCategory();
            // iconIndex ends up as the icon index of the last record seen in that category.
            group.iconIndex = record.getIconIndex();
            // An amount that is not a number makes Float.parseFloat throw NumberFormatException.
            group.amount += Float.parseFloat(record.getAmount());
            group.recordCount += 1;
            group.records.add(record);
            total += Float.parseFloat(record.getAmount());
        }

        //排序
        Collections.sort(items, (o1, o2) -> Float.compare(o2.amount, o1.amount));
        return total;
    }

    /**
     * Groups income first, then expense, replacing both group lists and totals. The month is only
     * passed through to the view holders.
     */
    public void setData(String month,List<Record> incomeRecords, List<Record> expenseRecords) {
        this.month = month;
        this.incomeRecords = incomeRecords;
        this.expenseRecords = expenseRecords;

        incomeTotal = groupByCategory(incomeRecords, incomeItems);
        expenseTotal = groupByCategory(expenseRecords, expenseItems);
    }

    //获取item数量
    @Override
    public int getItemCount() {
        List<RecordGroup> recordGroups = showIncome? incomeItems:expenseItems;
        // Always two more than the shown groups, for the header and footer, so with no groups the
        // list still shows both.
        return recordGroups == null ? 2:recordGroups.size() + 2;
    }

    //条目类型
    @Override
    public int getItemViewType(int position) {

        // Example: 3 groups give 5 rows, so 0 is the header, 1 to 3 are items and 4 is the footer.
        return position == 0 ? TYPE_TOP : position == getItemCount() - 1 ? TYPE_BOTTOM : TYPE_ITEM;
    }

    //显示收入或支出
    public void setShowIncome(boolean showIncome) {
        this.showIncome = showIncome;
    }

    //绑定数据
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Footer rows are not bound here; only their created view is shown.
        if (getItemViewType(position) == TYPE_TOP) {
            ((StaticsTopViewHolder) viewHolder).bind(month,incomeTotal, expenseTotal, incomeRecords, expenseRecords, incomeItems, expenseItems, listener);
        } else if (getItemViewType(position) == TYPE_ITEM) {

            StaticsItemViewHolder itemViewHolder = (StaticsItemViewHolder) viewHolder;
            List<RecordGroup> list = showIncome? incomeItems:expenseItems;
            // The total of the side being shown goes with each group.
            float sum = showIncome? incomeTotal:expenseTotal;
            // position - 1 skips the top row.
            itemViewHolder.bindData(list.get(position - 1), sum,month,showIncome);
        }
    }

    //创建viewHolder
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each view type gets its own layout and holder class, matching the casts in
        // onBindViewHolder.
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.java_viewholder_statics_top, null);
            return new StaticsTopViewHolder(view);
        } else if (viewType == TYPE_BOTTOM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.java_viewholder_statics_bottom, null);
            return new StaticsBottomViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_statics_java, null);
            return new StaticsItemViewHolder(view);
        }

    }
}
