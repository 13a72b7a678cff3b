/*
 * Builds a year-and-month picker for a dialog, and each month cell shows that month's income and
 * expense totals from the current account book. The constructor inflates the layout and wires the
 * views. It then loads the records, splitting them into income and expense lists and adding one
 * clickable label per year. A year tap updates selectedYearIndex and repaints. A month tap either
 * submits at once (month mode) or toggles a selection that the OK button submits. Submission
 * passes a machine form and a display form of the date to DateSelectListener.
 */
package com.lantetia.tallybook.java.fragment.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.lantetia.tallybook.R;
import com.lantetia.tallybook.data.Record;
import com.lantetia.tallybook.manager.DataManager;

import app.util.AppInfo;
import app.util.MoneyFormat;

import java.util.ArrayList;
import java.util.List;

public class RecordCalendarView extends LinearLayout {
    /**
     * Lower bound, excluded: the year list stops at 2011 because the loop requires year >
     * startYear.
     */
    private int startYear = 2010;

    /**
     * Index into yearViews, not a year; index 0 is the newest year, so the picker starts on
     * AppInfo.maxYear.
     */
    private int selectedYearIndex = 0;
    /**
     * Zero-based month (0 is January); -1 means no month is chosen, which outside month mode
     * submits the whole year.
     */
    private int selectedMonth = -1;

    private List<Record> expenseRecords = new ArrayList<>();
    private List<TextView> yearViews=new ArrayList<>();
    private List<Record> incomeRecords = new ArrayList<>();

    private LinearLayout yearContainer;
    private GridView gridView;
    private TextView ok;

    private MonthAdapter adapter;

    private boolean monthMode = false;
    private DateSelectListener callback;

    /**
     * Static so the listener wrapper in show() can dismiss it; each show() call overwrites it with
     * the newest dialog.
     */
    private static AlertDialog dialog;

    public RecordCalendarView(Context context,boolean monthMode,DateSelectListener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_record_calendar,this);
        this.monthMode=monthMode;
        this.callback=listener;
        // In month mode a month tap submits directly, so the hint and OK button are hidden.
        if(monthMode){
            findViewById(R.id.tips).setVisibility(GONE);
            findViewById(R.id.ok).setVisibility(GONE);
        }
        // initViews must run first: loadRecords sets the grid's click listener and
        // refreshSelection notifies the adapter, and both are created there.
        initViews();
        loadRecords();
    }


    /**
     * 弹出日期选择框
     */
    public static void show(Activity activity,boolean monthMode,DateSelectListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity) ;
        builder.setView( new RecordCalendarView(activity,monthMode,new DateSelectListener() {
            @Override
            public void onDateSelected(String time,String showTime) {
                // The dialog field is assigned only after builder.show() returns, but this runs on
                // a later tap, by which time it is set.
                dialog.dismiss();
                listener.onDateSelected(time,showTime);
            }
        }));
        dialog = builder.show();
    }

    private void loadRecords() {
        List<Record> records= DataManager.INSTANCE.findCurrentAccountBookData();

        /*
         * 浏览记录，把收、支分开
         * */
        for (int i = 0; i < records.size(); i++) {
            Record record=records.get(i);
            if(record.getIncome()){
                incomeRecords.add(record);
            }else {
                expenseRecords.add(record);
            }
        }

        // Clearing keeps yearViews positions aligned with the tags set below, which start again at
        // 0.
        yearViews.clear();
        gridView.setOnItemClickListener((parent, view, position, id) -> onMonthItemClick(parent, view, position, id));
        int index=0;
        // Years are added newest first, so tag 0 is AppInfo.maxYear and each later tag is one year
        // older; labels end in 年, which submitSelection and the adapter drop by taking the first
        // four characters.
        for (int year = AppInfo.maxYear; year > startYear ; year--) {
            View yearLayout = LayoutInflater.from(getContext()).inflate(R.layout.item_text, null) ;
            TextView yearText=yearLayout.findViewById(R.id.year);
            yearText.setText(year+"年");
            yearContainer.addView(yearLayout);
            yearViews.add(yearText);
            yearText.setTag(index);
            yearText.setOnClickListener(v -> onYearClick(v));
            index++;
        }
        // Highlights year index 0 and clears any month.
        refreshSelection();
    }

    private void initViews() {
        yearContainer = findViewById(R.id.year_container) ;
        gridView = findViewById(R.id.gridView) ;

        gridView.setAdapter(adapter = new MonthAdapter()) ;

        ok = findViewById(R.id.ok) ;
        ok.setOnClickListener(view-> onOkClick(view)) ;
    }

    private void onMonthItemClick(AdapterView parent, View view, int position, long id) {
        // In month mode a tap selects and submits at once without repainting the grid.
        if(monthMode){
            selectedMonth = position ;
            submitSelection();
        }else {
            // Tapping the selected month again clears it, leaving a year-only selection.
            if(selectedMonth==position){
                selectedMonth=-1;
            }else {
                selectedMonth = position ;
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void onYearClick(View yearView) {
        int index=(Integer)yearView.getTag();
        // Re-tapping the current year returns early, so the month selection survives it.
        if(index==selectedYearIndex){
            return;
        }
        selectedYearIndex = index;
        refreshSelection();
    }

    private void onOkClick(View view) {
        submitSelection();
    }

    private void submitSelection() {
        // Outside month mode a missing month is allowed and yields the year alone.
        if(monthMode&&selectedMonth==-1){
            ToastUtils.show("请选择月份");
            return;
        }
        // Takes the four-digit year from the label text, e.g. "2023年" gives "2023".
        String year= yearViews.get(selectedYearIndex).getText().toString().substring(0,4);
        if(selectedMonth==-1){
            callback.onDateSelected(year,year+"年");
        }else {
            // Pads to two digits: selectedMonth 2 gives "03", so the callback receives "2023-03"
            // and "2023年03月".
            String month=""+(selectedMonth+1);
            if(month.length()==1){
                month="0"+month;
            }
            callback.onDateSelected(year+"-"+month,year+"年"+month+"月");
        }
    }

    private void refreshSelection() {
        for (int i = 0; i < yearViews.size(); i++) {
            if(selectedYearIndex==i){
                yearViews.get(i).setBackgroundResource(R.drawable.bg_round_pink);
                yearViews.get(i).setTextColor(getResources().getColor(R.color.white));
            }else {
                yearViews.get(i).setBackgroundColor(Color.TRANSPARENT);
                yearViews.get(i).setTextColor(getResources().getColor(R.color.text_black));
            }
        }
        // Changing the year always drops the month selection, and the notify makes the grid
        // recompute totals for the new year.
        selectedMonth=-1;
        adapter.notifyDataSetChanged();
    }

    public class MonthAdapter extends BaseAdapter {

        private MonthAdapter() {}

        @Override
        public int getCount() {
            // Fixed twelve cells; position p is month p+1.
            return 12;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells keep their old styling, so both branches below reset the background
            // and the text color.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bill_calendar, null) ;
            }
            TextView month = convertView.findViewById(R.id.month) ;
            TextView totalsText = convertView.findViewById(R.id.shouru) ;
            month.setText((position+1)+"月");
            if(selectedMonth==position){
                // 选中
                month.setBackgroundResource(R.drawable.bg_round_pink);
                month.setTextColor(getResources().getColor(R.color.white));
            }else {
                month.setBackgroundColor(Color.TRANSPARENT);
                month.setTextColor(getResources().getColor(R.color.text_black));
            }
            // Totals are recomputed on every getView by scanning all records of each type.
            float income= monthIncome(position);
            float expense= monthExpense(position);
            // When both totals are zero the line is hidden but keeps its space, since INVISIBLE is
            // used rather than GONE.
            if(income==0&&expense==0){
                totalsText.setVisibility(INVISIBLE);
            }else {
                StringBuffer contentBuilder=new StringBuffer();
                if(income!=0){
                    contentBuilder.append("收:"+MoneyFormat.formatBrief(income));
                }
                if(expense!=0){
                    // Two spaces separate the parts only when both appear, e.g. "收:x  支:y".
                    if(income!=0){
                        contentBuilder.append("  ");
                    }
                    contentBuilder.append("支:"+MoneyFormat.formatBrief(expense));
                }
                totalsText.setVisibility(VISIBLE);
                totalsText.setText(contentBuilder);
            }
            return convertView;
        }

        private float monthIncome(int position) {
            int month=position+1;
            String year= yearViews.get(selectedYearIndex).getText().toString().substring(0,4);
            // Builds a "yyyy-MM" key, e.g. month 3 of 2023 gives "2023-03"; a record matches when
            // its time string contains the key anywhere.
            String searchTime=year+"-";
            if(month<10){
                searchTime+="0"+month;
            }else {
                searchTime+=month;
            }
            float amount=0;
            for (int i = 0; i < incomeRecords.size(); i++) {
                if(incomeRecords.get(i).getTime().contains(searchTime)){
                    // Amounts are stored as strings and parsed on each call; a non-numeric amount
                    // makes Float.parseFloat throw.
                    amount+=Float.parseFloat(incomeRecords.get(i).getAmount());
                }
            }
            return amount;
        }
        private float monthExpense(int position) {
            // Same key and matching rule as monthIncome, applied to the expense list.
            int month=position+1;
            String year= yearViews.get(selectedYearIndex).getText().toString().substring(0,4);
            String searchTime=year+"-";
            if(month<10){
                searchTime+="0"+month;
            }else {
                searchTime+=month;
            }
            float amount=0;
            for (int i = 0; i < expenseRecords.size(); i++) {
                if(expenseRecords.get(i).getTime().contains(searchTime)){
                    amount+=Float.parseFloat(expenseRecords.get(i).getAmount());
                }
            }
            return amount;
        }
    }

    public interface DateSelectListener{
        /**
         * time is "yyyy" or "yyyy-MM"; showTime is the same date with 年 and 月 suffixes.
         */
        void onDateSelected(String time,String showTime);
    }


}
