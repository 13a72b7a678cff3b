/*
 * Draws a donut chart of groups in which each slice sweeps in proportion to its amount's share of
 * the total, with a line out to a label beside the pie giving the title and percentage. setSource
 * stores the list and sums the total before requesting a redraw. onDraw paints the slices
 * clockwise from startAngle, then draws a white disc over the centre to make the ring. Nothing is
 * drawn until a non-empty list has been set.
 */
package com.lantetia.tallybook.java.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.model.RecordGroup;
import app.util.ScreenUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Donut chart. Slice sweep is proportional to amount, each slice has an outside label with its
 * percentage, and a white disc covers the centre.
 */
public class PieView extends View {

    /**
     * Colours are handed out by slice index and wrap around after the last one.
     */
    private int[] sliceColors = new int[]{
            0xFFFEA93E, 0xFFFE663F, 0xFF28C284, 0xFF92D56B,
            0xFF438AFE, 0xFF03A9F5, 0xFF01BFA5, 0xFF80CBC4,
            0xFF8C9EFF, 0xFFB386FE, 0xFFFD64D1
    };
    private List<RecordGroup> slices;
    private float total;
    private Paint paint;
    private int startAngle = 0;
    /**
     * Gap in px between the pie and the top and bottom of the view. The pie fits a square whose
     * side is the view's height, centred horizontally.
     */
    private int padding = ScreenUtils.dpToPx(15.0F);

    public PieView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private static DecimalFormat percentFormat = new DecimalFormat("#.0");

    /**
     * Zero returns "0" directly. Other values get one decimal and no forced integer digit, so 0.5
     * prints as ".5".
     */
    private static String formatPercent(float value) {
        if (value == 0f) {
            return "0";
        } else {
            return percentFormat.format(value);
        }
    }

    /**
     * Tidies the output of formatPercent: a leading point gains a 0, and a trailing .0 is cut off.
     * Examples: 0.5 gives 0.5, 25.0 gives 25 and 12.34 gives 12.3.
     */
    public static String trimPercent(float value) {
        String percentage = formatPercent(value);
        if (percentage.startsWith(".")) {
            percentage = "0" + percentage;
        }
        if (percentage.endsWith(".0")) {
            //去掉小数部分的0
            return percentage.substring(0, percentage.indexOf("."));
        } else {
            return percentage;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (slices == null || slices.size() == 0) {
            return;
        }
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(ScreenUtils.dpToPx(10.0F));
            paint.setStyle(Paint.Style.FILL);
        }
        int width = getWidth();
        int height = getHeight();
        // Square bounds with side height - 2 * padding, centred horizontally in the view.
        RectF rectF = new RectF((width - height) / 2 + padding,
                padding,
                (width + height) / 2 - padding,
                height - padding);
        float startAngle = this.startAngle;
        // Radius of the circle that labels are pushed out to. It is padding beyond half the
        // height, which puts it 2 * padding outside the pie's own edge.
        float radius = (getHeight() / 2 + padding);
        for (int i = 0; i < slices.size(); i++) {
            int color = sliceColors[i % sliceColors.length];
            // Slices at index 11, 22 and so on take the second colour instead of the first.
            if (i > 0 && i % (sliceColors.length) == 0) {
                color = sliceColors[1];
            }
            paint.setColor(color);
            // Sweep in degrees. Example: amount 25 of a total of 100 gives 90°.
            float arcLength = (slices.get(i).amount * 360) / total;
            canvas.drawArc(rectF, startAngle, arcLength, true, paint);
            startAngle += arcLength;

            //扇形中线与饼图边缘的交点
            double midAngle = (startAngle - arcLength / 2.0F) * Math.PI / 180.0;
            float drawArcEndY = (float) (Math.sin(midAngle) * (getHeight() - padding * 2) / 2.0 + getHeight() / 2);
            float drawArcEndX = (float) (Math.cos(midAngle) * (getHeight() - padding * 2) / 2.0 + getWidth() / 2);

            String percentText = slices.get(i).title + " " + trimPercent(
                    slices.get(i).amount * 100 / total
            ) + "%";

            // A line runs from the edge point, at the same height, to the outer label circle.
            // Labels on the right start padding / 3 beyond that circle; on the left, the text is
            // measured so its right edge ends padding / 3 before it.
            if (drawArcEndX > getWidth() / 2) {
                //交点在右侧时，用圆的方程求得同一高度上外圆右侧的横坐标
                float end = (float) (getWidth() / 2 + Math.sqrt(
                        radius * radius -
                                (drawArcEndY - getHeight() / 2) *
                                        (drawArcEndY - getHeight() / 2)));

                canvas.drawText(percentText,
                        end + padding / 3,
                        drawArcEndY,
                        paint);
                canvas.drawLine(drawArcEndX, drawArcEndY, end,
                        drawArcEndY, paint);
            } else {
                //将起点的坐标位于左边，使用圆的方程求得
                float start = (float) (getWidth() / 2 - Math.sqrt(
                        radius * radius -
                                (drawArcEndY - getHeight() / 2) *
                                        (drawArcEndY - getHeight() / 2)));
                canvas.drawText(percentText,
                        start - padding / 3 - paint.measureText(percentText),
                        drawArcEndY, paint);
                canvas.drawLine(drawArcEndX, drawArcEndY, start,
                        drawArcEndY, paint
                );
            }

        }
        // The white disc is inset height / 4 + padding / 2 from the top and bottom. With height
        // 400 and padding 15, the pie is 370 across and the hole 186, which leaves the ring.
        int inset = height / 4 + padding / 2;
        RectF innerRect = new RectF((width - height) / 2 + inset,
                inset,
                (width + height) / 2 - inset,
                height - inset);
        paint.setColor(Color.WHITE);
        canvas.drawArc(innerRect, 0, 360, true, paint);
    }
    /**
     * Null or empty input is stored and returns without a redraw. Otherwise total is the sum of
     * amount.
     */
    public void setSource(List<RecordGroup> source) {
        // total is reset before the empty check, so an empty list leaves it at 0, and onDraw
        // returns before dividing by it.
        this.total = 0;
        this.slices = source;
        if(source==null||source.size()==0) {
            return;
        }
        for (int i = 0; i < source.size(); i++) {
            // Amounts add as floats, and onDraw gives each slice the share amount / total.
            this.total += source.get(i).amount;
        }
        postInvalidate();
    }

}
