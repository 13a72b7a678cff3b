/*
 * Feeds a list view with Records and groups neighbouring records that share the same time string
 * under one date header. The header shows a day label and that day's spending and income totals.
 * setRecords swaps the list and drops the cached totals. getView compares each row with the rows
 * before and after it to decide whether to show the header and which background to draw. Tapping a
 * row opens EditRecordActivity with that record. Grouping only compares neighbours, so records
 * with the same date must already sit next to each other.
 */
package app.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.data.Record;
import com.lantetia.tallybook.ext.ExtsKt;
import com.lantetia.tallybook.ui.manager.EditRecordActivity;

import app.util.AppInfo;
import app.util.DrawableFactory;
import app.util.MoneyFormat;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class RecordAdapter extends BaseAdapter {

    /**
     * Null until setRecords is called, and getCount reports 0 while it is null.
     */
    private List<Record> records;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one: Sunday is 1, which maps to index 0.
     */
    private static final String WEEKDAYS[] = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    // 日期 -> (支出, 收入)
    private HashMap<String, Pair<Float, Float>> balanceCache = new HashMap<>();

    /**
     * Reads year, month and day from fixed positions 0–4, 5–7 and 8–10, so the string must be at
     * least ten characters in that layout. The result is "today", "yesterday", month-day for the
     * current year, or the full string otherwise, followed by the weekday.
     */
    private String formatDate(String dateString) {
        String yearStr = dateString.substring(0, 4);
        String monthStr = dateString.substring(5, 7);
        String dayStr = dateString.substring(8, 10);
        // Calendar months start at 0, hence the minus one. AppInfo.currentMonth is compared the same way
        // below.
        AppInfo.calendar.set(Integer.parseInt(yearStr), Integer.parseInt(monthStr) - 1, Integer.parseInt(dayStr));
        // Sets the shared AppInfo.calendar as a side effect, and any other user of that calendar
        // sees the new date.
        String weekDay = WEEKDAYS[AppInfo.calendar.get(Calendar.DAY_OF_WEEK) - 1];
        weekDay = "  " + weekDay;

        if (Integer.parseInt(yearStr) == AppInfo.currentYear &&
                Integer.parseInt(monthStr) - 1 == AppInfo.currentMonth &&
                Integer.parseInt(dayStr) == AppInfo.currentDay) {
            return "今天" + weekDay;
        }

        // The day before today, which may fall in the month or year before.
        if (new GregorianCalendar(AppInfo.currentYear, AppInfo.currentMonth, AppInfo.currentDay - 1).equals(
                new GregorianCalendar(Integer.parseInt(yearStr), Integer.parseInt(monthStr) - 1, Integer.parseInt(dayStr)))) {
            return "昨天" + weekDay;
        }

        // Dates in the current year drop the year and show only month-day. Other years keep the
        // whole string.
        if (Integer.parseInt(yearStr) == AppInfo.currentYear) {
            return monthStr + "-" + dayStr + weekDay;
        }

        return dateString + weekDay;
    }

    /**
     * Computes the totals once per date by scanning every record and caches them until setRecords
     * clears the cache. The pair's first value is spending and its second is income. An amount
     * that does not parse as a float throws NumberFormatException.
     */
    private String getBalanceText(String date) {
        if (balanceCache.get(date) == null) {
            float zhichu = 0f;
            float shouru = 0f;
            for (int i = 0; i < getCount(); i++) {
                Record record = getItem(i);
                if (!record.getTime().equals(date)) continue;
                if (record.getIncome()) {
                    shouru += Float.parseFloat(record.getAmount());
                } else {
                    zhichu += Float.parseFloat(record.getAmount());
                }
            }
            balanceCache.put(date, new Pair<>(zhichu, shouru));
        }

        Pair<Float, Float> balance = balanceCache.get(date);
        return ("支：" + MoneyFormat.format(balance.first) + "   " +
                "收：" + MoneyFormat.format(balance.second));
    }

    /**
     * Sends the record under the extra key "data" and starts the activity from the list's context.
     */
    private void openEditor(final int position, final ViewGroup parent, final View view) {
        Intent intent = new Intent(view.getContext(), EditRecordActivity.class);
        intent.putExtra("data", getItem(position));
        parent.getContext().startActivity(intent);
    }

    @Override
    public Record getItem(int position) {
        return records.get(position);
    }

    public void setRecords(List<Record> records) {
        this.records = records;
        balanceCache.clear();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // Inflates without a parent, so recycled rows are reused and only new rows are
            // inflated.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_item, null);
        }

        TextView day = convertView.findViewById(R.id.day);
        LinearLayout layoutContainer = convertView.findViewById(R.id.layout_container);
        TextView incomeBalance = convertView.findViewById(R.id.tv_income_balance);
        ImageView image = convertView.findViewById(R.id.image);
        TextView name = convertView.findViewById(R.id.name);
        TextView desc = convertView.findViewById(R.id.desc);
        TextView amount = convertView.findViewById(R.id.amount0);

        // Only the first row of a run of equal dates shows the header and totals. Later rows hide
        // it.
        if (position > 0 && getItem(position).getTime().equals(getItem(position - 1).getTime())) {
            convertView.findViewById(R.id.layout_date).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.layout_date).setVisibility(View.VISIBLE);
            incomeBalance.setText(getBalanceText(getItem(position).getTime()));
        }

        // A row followed by the same date gets a plain white background. The last row of a run
        // gets the rounded-bottom drawable layered with the same colour value.
        if (position < getCount() - 1 && getItem(position).getTime().equals(getItem(position + 1).getTime())) {
            layoutContainer.setBackground(DrawableFactory.createSolidDrawable(Color.WHITE, -2039584));
        } else {
            layoutContainer.setBackground(DrawableFactory.createLayerDrawable(
                    parent.getContext().getResources().getDrawable(R.drawable.bg_white_corner_5dip_bottom),
                    new ColorDrawable(-2039584)));
        }


        day.setText(formatDate(getItem(position).getTime()));
        // The record's icon index selects a drawable from ExtsKt.getIcons.
        image.setImageResource(ExtsKt.getIcons().get(getItem(position).getIconIndex()));
        name.setText(getItem(position).getCategory());
        desc.setText(getItem(position).getRemark());

        // Income shows a plus sign with the income colour, and spending shows a minus sign with
        // the spending colour.
        if (getItem(position).getIncome()) {
            amount.setTextColor(parent.getContext().getResources().getColor(R.color.shouru_color));
            amount.setText("+¥" + getItem(position).getAmount());
        } else {
            amount.setTextColor(parent.getContext().getResources().getColor(R.color.zhichu_color));
            amount.setText("-¥" + getItem(position).getAmount());
        }

        // An empty or null remark hides the description line.
        if (TextUtils.isEmpty(getItem(position).getRemark())) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every bind, so a recycled view opens the position it now
        // shows.
        layoutContainer.setOnClickListener(v -> openEditor(position, parent, v));

        return convertView;
    }
}
