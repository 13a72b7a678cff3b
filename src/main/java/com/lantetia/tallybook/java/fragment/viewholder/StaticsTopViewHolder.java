/*
 * Fills the header of the statistics list: overall income, expense and balance, their comparison
 * bars, a trend line and pie chart for one type, and a daily-average line. bind wires the type
 * toggle and the date button and shows the month label. It then calls updateViews without a
 * listener, so the type stays as it was. A toggle tap reruns updateViews with the listener, which
 * flips the static currentType and reports it. updateViews also points the shared AppInfo.calendar
 * at the month of the first record, and getDaysInMonth and formatDayLabel then read and change
 * that calendar.
 */
package com.lantetia.tallybook.java.fragment.viewholder;

import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.data.Record;
import com.lantetia.tallybook.java.view.LineView;
import com.lantetia.tallybook.java.view.PieView;

import app.callback.ResultListener;
import app.model.RecordGroup;
import app.util.AppInfo;
import app.util.MoneyFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class StaticsTopViewHolder extends RecyclerView.ViewHolder {

    public StaticsTopViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static final String INCOME_LABEL ="收入";
    public static final String EXPENSE_LABEL ="支出";
    /**
     * Static, so the chosen type outlives a single holder and is shared by every instance; it
     * starts on expense.
     */
    private static String currentType= EXPENSE_LABEL;
    private static final SimpleDateFormat DATE_FORMAT=new SimpleDateFormat("yyyy-MM-dd");

    /**
     * dayOfMonth is zero-based: 0 sets day 1 of the calendar's current month, and the "yyyy-MM-dd"
     * text is cut to "MM-dd", e.g. "03-01"; AppInfo.calendar is left on that day.
     */
    public static String formatDayLabel(int dayOfMonth) {
        AppInfo.calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth+1);
        return DATE_FORMAT.format(AppInfo.calendar.getTime()).substring(5,10);
    }

    public static int getDaysInMonth(){
        // Moving to day 1 and rolling back one day wraps inside the month to its last day without
        // changing the month, e.g. 29 for February 2024.
        AppInfo.calendar.set(Calendar.DAY_OF_MONTH,1);
        AppInfo.calendar.roll(Calendar.DAY_OF_MONTH,-1);
        return AppInfo.calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Context.getColor needs API 23, hence the M requirement here and on bind.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void updateViews(float income,float expense, List<Record> incomeRecords, List<Record> expenseRecords,
                             List<RecordGroup> incomeGroup, List<RecordGroup> expenseGroup, ResultListener listener) {
        TextView text_zonglan_shouru=itemView.findViewById(R.id.text_zonglan_shouru);
        TextView text_zonglan_zhichu=itemView.findViewById(R.id.text_zonglan_zhichu);
        TextView text_zonglan_rest=itemView.findViewById(R.id.text_zonglan_rest);
        TextView text_zonglan_average=itemView.findViewById(R.id.text_zonglan_average);
        ProgressBar progress_zhichu=itemView.findViewById(R.id.progress_zhichu);
        ProgressBar progress_shouru=itemView.findViewById(R.id.progress_shouru);
        LineView lineView = itemView.findViewById(R.id.lineView);
        PieView pieView = itemView.findViewById(R.id.pieView);
        TextView text_choose_zhichu=itemView.findViewById(R.id.text_choose_zhichu);
        TextView text_choose_shouru=itemView.findViewById(R.id.text_choose_shouru);

        //修改统计选择类型
        if(listener!=null){
            if(currentType.equals(INCOME_LABEL)){
                currentType=EXPENSE_LABEL;
            }else {
                currentType= INCOME_LABEL;
            }
            listener.onFailed(currentType);
        }

        //更新日期
        if(incomeRecords!=null&&incomeRecords.size()>0){
            try {
                AppInfo.calendar.setTime(DATE_FORMAT.parse(incomeRecords.get(0).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else if(expenseRecords!=null&&expenseRecords.size()>0){
            try {
                AppInfo.calendar.setTime(DATE_FORMAT.parse(expenseRecords.get(0).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // 统计类型
        if(currentType.equals(EXPENSE_LABEL)){
            text_choose_zhichu.setBackgroundResource(R.drawable.bg_round_white);
            text_choose_zhichu.setTextColor(itemView.getContext().getColor(R.color.text_black));
            text_choose_shouru.setBackgroundColor(Color.TRANSPARENT);
            text_choose_shouru.setTextColor(itemView.getContext().getColor(R.color.text_gray));
            lineView.setSource(expenseRecords);
            pieView.setSource(expenseGroup);
        }else {
            text_choose_shouru.setBackgroundResource(R.drawable.bg_round_white);
            text_choose_shouru.setTextColor(itemView.getContext().getColor(R.color.text_black));
            text_choose_zhichu.setBackgroundColor(Color.TRANSPARENT);
            text_choose_zhichu.setTextColor(itemView.getContext().getColor(R.color.text_gray));
            lineView.setSource(incomeRecords);
            pieView.setSource(incomeGroup);
        }

        TextView text_zoushi_header=itemView.findViewById(R.id.text_zoushi_header);
        TextView text_zhanbi_header=itemView.findViewById(R.id.text_zhanbi_header);
        TextView text_paihangbang_header=itemView.findViewById(R.id.text_paihangbang_header);

        text_zoushi_header.setText(currentType+"走势");
        text_zhanbi_header.setText(currentType+"占比");
        text_paihangbang_header.setText(currentType+"排行榜");

        text_zonglan_shouru.setText("¥"+ MoneyFormat.format(income));
        text_zonglan_zhichu.setText("¥"+ MoneyFormat.format(expense));
        text_zonglan_rest.setText("¥"+ MoneyFormat.format(income-expense));

        // Whichever total is larger fills its bar; e.g. income 500 and expense 200 set income to
        // 100 and expense to 40.
        if(income>expense){
            progress_shouru.setProgress(100);
            progress_zhichu.setProgress((int) (expense*100/income));
        }else {
            // When both totals are 0, the expense bar is reset to 0, and 0f/0f gives NaN, which
            // the int cast turns into 0, so both bars end empty.
            progress_zhichu.setProgress(100);
            if(expense==0){
                progress_zhichu.setProgress(0);
            }
            progress_shouru.setProgress((int) (income*100/expense));
        }

        // 月账单 日平均
        int dayCount =getDaysInMonth();
        SpannableString spannableString=null;
        //  日均
        String str="日均"+currentType+"："+"¥"+MoneyFormat.format((currentType.equals(EXPENSE_LABEL)?expense:income)/dayCount)+
                "      共记录笔数："+(currentType.equals(EXPENSE_LABEL)?expenseRecords.size():incomeRecords.size());
        spannableString=new SpannableString(str);
        // Grays only the labels: the first five characters, such as "日均支出：", and the six
        // characters from "共", which form "共记录笔数："; the values keep the view's own color.
        spannableString.setSpan(new ForegroundColorSpan(0xFF999999), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xFF999999), spannableString.toString().indexOf("共"), spannableString.toString().indexOf("共")+6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        text_zonglan_average.setText(spannableString);

    }

    private void onChooseClick(float income,float expense, List<Record> incomeRecords, List<Record> expenseRecords,
                                     List<RecordGroup> incomeGroup, List<RecordGroup> expenseGroup, ResultListener listener,View view){
        // Passes the listener, unlike bind, so a tap flips currentType before redrawing.
        updateViews(income,expense,incomeRecords,expenseRecords,incomeGroup,expenseGroup,listener);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void bind(String date, float income, float expense, List<Record> incomeRecords, List<Record> expenseRecords,
                     List<RecordGroup> incomeGroup, List<RecordGroup> expenseGroup,ResultListener listener) {
        //更新统计类型按钮
        RelativeLayout layout_choose = itemView.findViewById(R.id.layout_choose);
        // The lambda captures this bind's totals and lists, so a toggle redraws with the same
        // data.
        layout_choose.setOnClickListener(view->onChooseClick(income,expense,incomeRecords,expenseRecords,incomeGroup,expenseGroup,listener,view));

        // 统计日期
        itemView.findViewById(R.id.date_layout).setOnClickListener(view -> listener.onDone());

        // Passing null keeps currentType as it is; the date tap above calls listener.onDone()
        // directly, so bind needs a non-null listener.
        updateViews(income,expense,incomeRecords,expenseRecords,incomeGroup,expenseGroup,null);

        // 月账单 展示 日期
        TextView date_text = itemView.findViewById(R.id.date) ;
        // Takes the first four and last two characters, e.g. "2023-03" becomes "2023年03月"; date
        // must hold at least four characters.
        date_text.setText(date.substring(0,4)+"年"+date.substring(date.length()-2,date.length())+"月");

    }
}
