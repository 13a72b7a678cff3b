/*
 * Lists bookkeeping records grouped by day for a ListView. setRecords swaps in a list and clears
 * the per-day totals cache; grouping compares each row only with its neighbours, so records of one
 * date must be adjacent. getView shows a date header with that day's spending and income totals on
 * the first row of each date only. It gives the last row of a date a bottom-rounded background and
 * fills in the icon, category, account book name, remark and signed amount. Tapping a row opens
 * EditRecordActivity with that Record as the "data" extra.
 */
package home.adapter;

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
import com.lantetia.tallybook.data.AccountBook;
import com.lantetia.tallybook.data.Record;
import com.lantetia.tallybook.ext.ExtsKt;
import com.lantetia.tallybook.manager.AccountBookManager;
import com.lantetia.tallybook.ui.manager.EditRecordActivity;

import app.util.AppInfo;
import app.util.DrawableFactory;
import app.util.MoneyFormat;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class HomeRecordAdapter extends BaseAdapter {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
     */
    private static final String[] WEEK_DAYS = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private List<Record> records;
    private String title;
    /**
     * Maps a date string to its (pay, income) totals; getDaySummary fills it lazily and setRecords
     * empties it.
     */
    private HashMap<String, Pair<Float, Float>> daySummaryCache = new HashMap<>();

    @Override
    public int getCount() {
        if (null == records)
            return 0;
        return records.size();
    }

    @Override
    public Record getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setRecords(List<Record> records, String title) {
        this.records = records;
        this.title = title;
        daySummaryCache.clear();
    }



    /**
     * Reads the year from characters 0-3, the month from 5-6 and the day from 8-9 of a
     * dash-separated date. Today gives the today label, the day before gives the yesterday label,
     * other dates in the current year show month-day, and older dates show the full string; each
     * ends with the weekday.
     */
    private String formatDate(String date) {
        String year, month, day;
        year = date.substring(0, 4);
        month = date.substring(5, 7);
        day = date.substring(8, 10);

        // Sets the shared AppInfo.calendar, overwriting its previous value; the month is reduced
        // by one because Calendar months start at 0.
        AppInfo.calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        String week_day = "  " + WEEK_DAYS[AppInfo.calendar.get(Calendar.DAY_OF_WEEK) - 1];

        if (Integer.parseInt(year) == AppInfo.currentYear && Integer.parseInt(month) - 1 == AppInfo.currentMonth
                && Integer.parseInt(day) == AppInfo.currentDay) {
            return "今天" + week_day;
        } else if (new GregorianCalendar(AppInfo.currentYear, AppInfo.currentMonth, AppInfo.currentDay - 1).equals(
                new GregorianCalendar(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day)))) {
            // Reached when the date equals today minus one day. A lenient GregorianCalendar rolls
            // day 0 back to the last day of the previous month, so the first of a month still
            // matches its prior day.
            return "昨天" + week_day;
        } else if (Integer.parseInt(year) == AppInfo.currentYear) {
            return month + "-" + day + week_day;
        }
        return date + week_day;
    }


    /**
     * Scans the account books in order and returns an empty label when no book has the id.
     */
    private String getAccountBookName(String id) {
        List<AccountBook> accountBooks = AccountBookManager.INSTANCE.getList();
        for (int i = 0; i < accountBooks.size(); i++) {
            if (accountBooks.get(i).getID().equals(id)) {
                return "(账本:" + accountBooks.get(i).getName() + ")";
            }
        }
        return "";
    }

    /**
     * Totals are computed once per date by scanning every record, then served from the cache until
     * setRecords clears it. For example, an expense of "12.5" and an income of "100" on one date
     * give pay 12.5 and income 100. A non-numeric amount makes Float.parseFloat throw.
     */
    private String getDaySummary(String date) {
        if (daySummaryCache.get(date) == null) {
            float pay = 0, income = 0;
            for (int i = 0; i < getCount(); ++i) {
                Record r = getItem(i);
                if (r.getTime().equals(date)) {
                    if (r.getIncome()) income += Float.parseFloat(r.getAmount());
                    else pay += Float.parseFloat(r.getAmount());
                }
            }
            daySummaryCache.put(date, new Pair<>(pay, income));
        }

        Pair<Float, Float> p = daySummaryCache.get(date);
        return "支：" + MoneyFormat.format(p.first) + "   收：" + MoneyFormat.format(p.second);
    }

    private void openEditRecord(int position, ViewGroup parent, View v) {
        Intent editRecordIntent = new Intent(v.getContext(), EditRecordActivity.class);
        // putExtra with a Record requires it to be Serializable or Parcelable.
        editRecordIntent.putExtra("data", getItem(position));
        parent.getContext().startActivity(editRecordIntent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; inflating with a null parent drops the root layout's params
        // from the XML.
        View rView;
        if (convertView == null)
            rView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_item, null);
        else
            rView = convertView;
        TextView mDay = rView.findViewById(R.id.day);
        LinearLayout layoutContainer = rView.findViewById(R.id.layout_container);
        TextView incomeBalance = rView.findViewById(R.id.tv_income_balance);
        ImageView mIcon = rView.findViewById(R.id.image);
        TextView mName = rView.findViewById(com.lantetia.tallybook.R.id.name);
        TextView mDesc = rView.findViewById(R.id.desc);
        TextView mAmount = rView.findViewById(R.id.amount0);
        TextView mAccount = rView.findViewById(R.id.account);

        // chk if display date or not
        if (position > 0 &&
                getItem(position).getTime().equals(getItem(position - 1).getTime())) {
            rView.findViewById(R.id.layout_date).setVisibility(View.GONE);
        } else {
            rView.findViewById(R.id.layout_date).setVisibility(View.VISIBLE);
            // The day summary is computed only on header rows, the first row of each date.
            incomeBalance.setText(getDaySummary(getItem(position).getTime()));
        }

        // chk if the next element has same date, if true, change its background color accordingly
        if (position < getCount() - 1 &&
                getItem(position).getTime().equals(getItem(position + 1).getTime())) {
            layoutContainer.setBackground(DrawableFactory.createSolidDrawable(Color.WHITE, 0xffe0e0e0));
        } else {
            // The last row of a date gets the bottom-rounded layer, which closes the group's card;
            // earlier rows of the date get the solid drawable.
            layoutContainer.setBackground(DrawableFactory.createLayerDrawable(parent.getContext().getResources().getDrawable(R.drawable.bg_white_corner_5dip_bottom), new ColorDrawable(0xffe0e0e0)));
        }

        mDay.setText(formatDate(getItem(position).getTime()));
        // getIconIndex is used directly as an index into the icon list, so it must be within that
        // list's bounds.
        mIcon.setImageResource(ExtsKt.getIcons().get(getItem(position).getIconIndex()));
        mName.setText(getItem(position).getCategory());
        mAccount.setVisibility(View.VISIBLE);
        mAccount.setText(getAccountBookName(getItem(position).getAccountBookID()));
        mDesc.setText(getItem(position).getRemark());

        if (getItem(position).getIncome()) {
            mAmount.setTextColor(parent.getContext().getResources().getColor(R.color.shouru_color));
            // The stored amount text is shown as is, prefixed "+¥" for income and "-¥" otherwise,
            // in the matching color.
            mAmount.setText("+¥" + getItem(position).getAmount());
        } else {
            mAmount.setTextColor(parent.getContext().getResources().getColor(R.color.zhichu_color));
            mAmount.setText("-¥" + getItem(position).getAmount());
        }
        if (TextUtils.isEmpty(getItem(position).getRemark())) {
            mDesc.setVisibility(View.GONE);
        } else {
            mDesc.setVisibility(View.VISIBLE);
        }

        // set click listener for every item in list
        layoutContainer.setOnClickListener(v -> openEditRecord(position, parent, v));
        return rView;
    }
}
