// Stand-in for the zyyoona7 WheelPicker library (not served by any registry here): only the members the app
// calls. A year / month / day picker made of three android.widget.NumberPicker wheels, each with a label
// (年 / 月 / 日). Selection and hiding/showing of the month and day wheels work for real; cosmetic setters
// apply what NumberPicker supports and keep the rest.
package com.zyyoona7.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Builds the year, month and day wheels from android.widget.NumberPicker, whereas the library
 * draws its own wheel views; picking a year or month shrinks the day wheel to that month's length.
 */
public class DatePickerView extends LinearLayout {
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final TextView yearLabel;
    private final TextView monthLabel;
    private final TextView dayLabel;

    private int dividerHeightPx;
    private boolean showDivider = true;
    private float lineSpacingPx;
    private int visibleItems = 5;
    private int dividerType;
    private int dividerColor;
    private int normalItemTextColor;
    private int selectedItemTextColor;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();

        yearPicker = wheel(MIN_YEAR, MAX_YEAR, now.get(Calendar.YEAR));
        yearLabel = label("年");
        monthPicker = wheel(1, 12, now.get(Calendar.MONTH) + 1);
        monthLabel = label("月");
        dayPicker = wheel(1, 31, now.get(Calendar.DAY_OF_MONTH));
        dayLabel = label("日");
        updateDayRange();

        NumberPicker.OnValueChangeListener dayFix = (picker, oldVal, newVal) -> updateDayRange();
        yearPicker.setOnValueChangedListener(dayFix);
        monthPicker.setOnValueChangedListener(dayFix);
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker p = new NumberPicker(getContext());
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        p.setWrapSelectorWheel(false);
        p.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(p, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return p;
    }

    private TextView label(String text) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(t, lp);
        return t;
    }

    /** Keeps the day wheel within the days of the selected month (28 to 31). */
    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (dayPicker.getValue() > max) dayPicker.setValue(max);
        dayPicker.setMaxValue(max);
    }

    private float px(float value, boolean isDp) {
        return isDp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) : value;
    }

    private NumberPicker[] wheels() {
        return new NumberPicker[]{yearPicker, monthPicker, dayPicker};
    }

    private TextView[] labels() {
        return new TextView[]{yearLabel, monthLabel, dayLabel};
    }

    public void setTextSize(float textSize, boolean isDp) {
        float size = px(textSize, isDp);
        for (NumberPicker p : wheels()) p.setTextSize(size);
    }

    public void setLineSpacing(float lineSpacing, boolean isDp) {
        // Only stored; NumberPicker offers no line spacing, so unlike the library the wheels keep
        // their default spacing.
        lineSpacingPx = px(lineSpacing, isDp);
    }

    public void setDividerHeight(float height, boolean isDp) {
        dividerHeightPx = Math.round(px(height, isDp));
        applyDivider();
    }

    public void setShowDivider(boolean show) {
        showDivider = show;
        applyDivider();
    }

    private void applyDivider() {
        for (NumberPicker p : wheels()) p.setSelectionDividerHeight(showDivider ? dividerHeightPx : 0);
    }

    public void setDividerType(int type) {
        dividerType = type;
    }

    public void setDividerColorRes(int colorRes) {
        dividerColor = getContext().getColor(colorRes);
    }

    public void setVisibleItems(int count) {
        // Only stored; the wheels keep NumberPicker's own number of visible rows, while the
        // library shows this many items.
        visibleItems = count;
    }

    public void setNormalItemTextColor(int color) {
        normalItemTextColor = color;
        for (NumberPicker p : wheels()) p.setTextColor(color);
    }

    public void setSelectedItemTextColor(int color) {
        // Only stored; the selected row keeps the colour from setNormalItemTextColor, unlike the
        // library, which paints the selected item in this colour.
        selectedItemTextColor = color;
    }

    public void setLabelTextSize(float textSize) {
        for (TextView t : labels()) t.setTextSize(textSize);
    }

    public void setLabelTextColor(int color) {
        for (TextView t : labels()) t.setTextColor(color);
    }

    public void hideDayItem() {
        dayPicker.setVisibility(View.GONE);
        dayLabel.setVisibility(View.GONE);
    }

    public void hideMonthItem() {
        monthPicker.setVisibility(View.GONE);
        monthLabel.setVisibility(View.GONE);
    }

    public void showMonthItem() {
        monthPicker.setVisibility(View.VISIBLE);
        monthLabel.setVisibility(View.VISIBLE);
    }

    public void setSelectedYear(int year) {
        yearPicker.setValue(Math.max(MIN_YEAR, Math.min(MAX_YEAR, year)));
        updateDayRange();
    }

    public void setSelectedMonth(int month) {
        monthPicker.setValue(Math.max(1, Math.min(12, month)));
        updateDayRange();
    }

    public int getSelectedYear() {
        return yearPicker.getValue();
    }

    public int getSelectedMonth() {
        return monthPicker.getValue();
    }
}
