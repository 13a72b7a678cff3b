/*
 * Draws a month's daily totals as a filled line chart on a seven-row grid, and lets the user pick
 * a day by touching or dragging across it. setSource turns records into one point per day, summing
 * amounts that share a day. It then sets maxValue with headroom and the type label before asking
 * for a redraw. onDraw reads points, maxValue, typeLabel and selectedIndex, while onTouchEvent
 * maps the touch x to selectedIndex through updateSelection. Until setSource runs, maxValue is 0,
 * the grid labels read 0.00 and no points are drawn.
 */
package com.lantetia.tallybook.java.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.lantetia.tallybook.data.Record;
import com.lantetia.tallybook.java.fragment.viewholder.StaticsTopViewHolder;

import app.model.stat.CategoryAmount;
import app.util.ScreenUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineView extends View {
    /**
     * Created on the first draw and reused afterwards. Each drawing step below sets its own colour
     * and style, so the order of those calls decides how every shape looks.
     */
    private Paint paint;
    private int gridColor = Color.GRAY;
    private int lineColor = 0xFFD05A66;
    private int fillColor = 0x88F9CBCB;
    private int shadowColor = 0xFF4B9B80;
    private int highlightColor = 0x88B7E6D2;

    /**
     * The margins reserve room for the day labels under the plot, the value labels left of the
     * axis and a gap on the right. Points are spread over the width between leftMargin and
     * getWidth() - rightMargin.
     */
    private float bottomMargin = ScreenUtils.dpToPx(15.0F);
    private float rightMargin = ScreenUtils.dpToPx(10.0F);
    private float leftMargin = ScreenUtils.dpToPx(30.0F);

    /**
     * Value that the top of the plot stands for. It is set only in setSource and is never 0 after
     * that runs.
     */
    private float maxValue;

    private List<CategoryAmount> points = new ArrayList<>();
    private String typeLabel;//类型标签，如“收入”、“支出”
    /**
     * Index into points of the touched day. A value of -1, or any index outside points, draws no
     * highlight.
     */
    private int selectedIndex = -1;


    public LineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps a touch x to the column whose left edge it has passed; y is unused. Example: a 290 px
     * plot with 29 points has spacing 10, so x = leftMargin + 73 gives index 7. The cast truncates
     * toward zero, so an x up to one spacing left of the axis still gives 0. Anything past the
     * last column gives an index that onDraw ignores.
     */
    private void updateSelection(float x, float y) {
        float spacing = (getWidth() - leftMargin - rightMargin) / points.size();
        selectedIndex = (int) ((x - leftMargin) / spacing);
        postInvalidate();
    }

    private static DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    private static DecimalFormat wholeFormat = new DecimalFormat("#");

    /**
     * Values above 10 lose their decimals to keep axis labels short.
     */
    public static String formatValue(float value) {
        if (value == 0f) {
            return "0.00";
        }
        // Example: 12.6 prints as 13 and 3.456 prints as 3.46.
        if (value > 10f) {
            return wholeFormat.format(value);
        } else {
            return twoDecimalFormat.format(value);
        }
    }

    /**
     * Always prints two decimals, for the tooltip, whatever the size of the value: 1234.5 prints
     * as 1234.50.
     */
    public static String formatPlain(float value) {
        if (value == 0f) {
            return "0.00";
        } else {
            return twoDecimalFormat.format(value);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(ScreenUtils.dpToPx(10.0F));
        }
        paint.setColor(gridColor);
        // Seven equal rows fill the plot height, and the line for i = 7 lies on the baseline at
        // getHeight() - bottomMargin. Each label is drawn from x = 0 with its text baseline on its
        // grid line.
        float gridSize = (getHeight() - bottomMargin) / 7f;
        for (int i = 1; i < 8; i++) {
            canvas.drawLine(leftMargin,
                    gridSize * i,
                    getWidth(),
                    gridSize * i,
                    paint);
            // Labels step by maxValue / 7 on the plot's scale. With maxValue 100 they read 86, 71
            // and so on down to 14. The baseline (i = 7) gets no label.
            float labelValue = (maxValue / 7 * (7 - i));
            if (i != 7) {
                canvas.drawText(formatValue(labelValue),
                        0,
                        gridSize * i,
                        paint);
            }
        }
        // Vertical axis at leftMargin, running from the baseline to the top of the view.
        canvas.drawLine(leftMargin,
                getHeight() - bottomMargin,
                leftMargin,
                0,
                paint);

        // The path starts on the baseline at the axis, runs through every point and ends on the
        // baseline at the view's right edge, so filling it shades the area under the line.
        Path path = new Path();
        path.moveTo(leftMargin, getHeight() - bottomMargin);
        float x;
        float y;
        // A point's height is its share of maxValue. Since setSource makes maxValue 1.5 times the
        // top day, the highest point sits two thirds of the way up the plot. Point i's x lies i/n
        // of the plot width past leftMargin, so with n = 30 the last point sits at 29/30 of the
        // plot, short of rightMargin.
        for (int i = 0; i < points.size(); i++) {
            //1.算出对应的y位置
            float pointHeight = (
                    getHeight() - bottomMargin) * points.get(i).value / maxValue;
            y = getHeight() - bottomMargin - pointHeight;
            //2.算出x位置
            x = (getWidth() - leftMargin - rightMargin) * i / points.size() + leftMargin;
            path.lineTo(x, y);
        }
        path.lineTo(getWidth(), getHeight() - bottomMargin);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawPath(path, paint);
        // Stroking the same open path draws the line and also the drops to the baseline at both
        // ends.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        // Second pass repeats the same x and y maths to draw a dot on every point, on top of the
        // fill and the line.
        for (int i = 0; i < points.size(); i++) {
            //1.算出对应的y位置
            float pointHeight = (getHeight() - bottomMargin) * points.get(i).value / maxValue;
            y = getHeight() - bottomMargin - pointHeight;
            //2.算出x位置
            x = (getWidth() - leftMargin - rightMargin) * i / points.size() + leftMargin;
            paint.setColor(lineColor);
            canvas.drawCircle(x, y, ScreenUtils.dpToPx(2.0F), paint);
            paint.setColor(gridColor);
            // Date labels appear only under the first point, the point at index 14 and the last
            // point. Each is centred on its x, with its baseline at the view's bottom inside the
            // bottom margin.
            if (i == 0 || i == 14 || i == points.size() - 1) {
                canvas.drawText(points.get(i).name,
                        x - paint.measureText(points.get(i).name) / 2,
                        getHeight(),
                        paint);
            }
        }

        //选择的点
        if (selectedIndex >= 0 && selectedIndex < points.size()) {
            //1.算出对应的y位置
            float pointHeight = (getHeight() - bottomMargin) * points.get(selectedIndex).value / maxValue;
            y = getHeight() - bottomMargin - pointHeight;
            //2.算出x位置
            x = (getWidth() - leftMargin - rightMargin) * selectedIndex / points.size() + leftMargin;
            // Vertical marker through the selected column, spanning the plot height.
            paint.setColor(0xFFFEA93E);
            canvas.drawLine(x, 0, x, getHeight() - bottomMargin, paint);
            // A day whose total is 0 gets only that marker, with no horizontal line and no
            // tooltip.
            if (points.get(selectedIndex).value != 0) {
                //取点，做垂线
                canvas.drawLine(leftMargin, y, getWidth() - rightMargin, y, paint);
                //画点的数值
                String dateText = "日期：" + points.get(selectedIndex).name;
                String valueText = typeLabel + "：" + formatPlain(points.get(selectedIndex).value);
                // The tooltip is as wide as its longer line plus 2 * innerPadding on each side,
                // and sits between 35 dp and 5 dp above the point.
                float innerPadding = ScreenUtils.dpToPx(3.0F);
                float maxWidth = Math.max(paint.measureText(dateText), paint.measureText(valueText));
                paint.setColor(Color.BLACK);
                // Shifts the tooltip centre so the box stays inside the view: near the left edge
                // the box starts at 0, and near the right edge it ends at getWidth(). The dot and
                // the marker lines stay where they were drawn.
                if (x - innerPadding * 2 - maxWidth / 2 < 0) {
                    x = maxWidth / 2 + innerPadding * 2;
                } else if (x + innerPadding * 2 + maxWidth / 2 > getWidth()) {
                    x = getWidth() - innerPadding * 2 - maxWidth / 2;
                }
                canvas.drawRoundRect(x - innerPadding * 2 - maxWidth / 2,
                        y - ScreenUtils.dpToPx(35.0F),
                        x + innerPadding * 2 + maxWidth / 2,
                        y - ScreenUtils.dpToPx(5.0F),
                        ScreenUtils.dpToPx(5.0F),
                        ScreenUtils.dpToPx(5.0F),
                        paint);
                paint.setColor(Color.WHITE);
                // Both text lines start at the left of the wider text, 2 * innerPadding inside the
                // box, with baselines 22 dp and 9 dp above the point.
                canvas.drawText(dateText,
                        x - maxWidth / 2,
                        y - ScreenUtils.dpToPx(22.0F),
                        paint);
                canvas.drawText(valueText, x - maxWidth / 2,
                        y - ScreenUtils.dpToPx(9.0F),
                        paint);
            }
        }

    }

    /**
     * Where the current gesture began and whether a move has been seen since. Only the first move
     * of a gesture is used to judge its direction.
     */
    public float downX, downY;
    public boolean isDragging;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                isDragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // On the first move, a mostly horizontal drag asks the parent not to intercept, so
                // a scrolling container does not take over the gesture while the selection follows
                // the finger. A mostly vertical drag is left to the parent.
                if (!isDragging) {
                    //判断主方向
                    float deltaX = Math.abs(event.getX() - downX);
                    float deltaY = Math.abs(event.getY() - downY);
                    if (deltaX > deltaY) {
                        //水平方向主导，禁用父事件拦截
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                isDragging = true;
                break;
            }
        }
        // Every event that reaches here moves the selection, whether down, move or up, and the
        // selection stays after the finger lifts. Returning true keeps the rest of the gesture
        // coming to this view.
        updateSelection(event.getX(), event.getY());
        return true;
    }

    /**
     * Rebuilds points from scratch: one empty entry per day, as many as
     * StaticsTopViewHolder.getDaysInMonth() returns, then each record's amount is added to its
     * day. The day is the number after the time's last '-', so a time ending in -07 goes to index
     * 6. A day outside 1 to the entry count, or a time or amount that does not parse, throws.
     */
    public void setSource(List<Record> source) {
        points.clear();
        for (int i = 0; i < StaticsTopViewHolder.getDaysInMonth(); i++) {
            points.add(new CategoryAmount());
        }
        for (int i = 0; i < source.size(); i++) {
            Record entity = source.get(i);
            //时间形如 年-月-日，取最后一个“-”之后的数字作为天数
            String time = entity.getTime();
            int day = Integer.parseInt(time.substring(time.lastIndexOf("-") + 1));
            points.get(day - 1).name = time;//可以就设置若干次，反正日期都是一样的
            points.get(day - 1).value += Float.parseFloat(entity.getAmount());
            // typeLabel is set by each record in turn, so the last record decides it. An empty
            // source leaves the previous label in place.
            typeLabel = entity.getIncome() ? "收入" : "支出";
        }
        float max = 0f;
        for (int i = 0; i < points.size(); i++) {
            // Every point is renamed from formatDayLabel(i), whether or not it had records, so the
            // axis labels and the tooltip date both use that text.
            points.get(i).name = StaticsTopViewHolder.formatDayLabel(i);
            if (points.get(i).value > max) {
                max = points.get(i).value;
            }
        }
        // Adds 50% headroom. Example: a top day of 123.4 gives maxValue 185.1. A month with nothing
        // recorded gets 7, one unit a row, so no point divides by zero.
        maxValue = max > 0 ? max * 1.5f : 7f;

        postInvalidate();
    }
}
