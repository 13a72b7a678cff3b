// Stand-in for the hjq TitleBar library (not served by any registry here): only the members the app calls.
// A bar with a left view (back icon), a centred title, a right view and a bottom line. The host
// (TitleBarLayout) reads its own title/rightTitle attributes and calls the setters; this view reads none of
// the attributes it is given (so the host's android:id, padding or background are not copied onto it).
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private final View lineView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context);
        float d = getResources().getDisplayMetrics().density;
        int pad = (int) (15 * d);
        setMinimumHeight((int) (48 * d));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.parseColor("#222222"));
        LayoutParams tlp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        tlp.leftMargin = tlp.rightMargin = (int) (60 * d);
        addView(titleView, tlp);

        leftView = new TextView(context);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setPadding(pad, 0, pad, 0);
        leftView.setClickable(true);
        addView(leftView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setPadding(pad, 0, pad, 0);
        rightView.setTextSize(14);
        rightView.setClickable(true);
        addView(rightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        lineView = new View(context);
        lineView.setBackgroundColor(Color.parseColor("#ECECEC"));
        addView(lineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * d)), Gravity.BOTTOM));
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public View getLineView() {
        return lineView;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setRightTitle(CharSequence title) {
        rightView.setText(title);
        return this;
    }

    public TitleBar setRightTitleSize(int unit, float size) {
        rightView.setTextSize(unit, size);
        return this;
    }

    public TitleBar setRightTitleColor(int color) {
        rightView.setTextColor(color);
        return this;
    }

    public TitleBar setLeftIcon(int drawableId) {
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableId, 0, 0, 0);
        return this;
    }
}
