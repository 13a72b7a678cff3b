// Stand-in for the XPopup library (not served by any registry here): only the members the app calls.
// A popup is a full-window FrameLayout shown as the content of an android.app.Dialog over the activity;
// the implementation content (getImplLayoutId(), or a view built in code) sits inside it.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private boolean created;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        // A tap on the shade (outside the content, which consumes its own taps) dismisses if allowed.
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) dismiss();
        });
    }

    /** Layout of the popup's content; 0 when the content is built in code (see createImplView). */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, when the popup is first shown, after its content has been added. */
    protected void onCreate() {
    }

    /** Where the content sits in the window. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    /** Builds the content; by default inflates getImplLayoutId(). */
    protected View createImplView() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /** Applies the builder's dismiss flags. */
    public void applyDismissFlags(boolean onBackPressed, boolean onTouchOutside) {
        dismissOnBackPressed = onBackPressed;
        dismissOnTouchOutside = onTouchOutside;
        if (dialog != null) dialog.setCancelable(onBackPressed);
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::show);
            return this;
        }
        if (!created) {
            created = true;
            View content = createImplView();
            FrameLayout.LayoutParams lp;
            ViewGroup.LayoutParams given = content.getLayoutParams();
            if (given instanceof FrameLayout.LayoutParams) {
                lp = (FrameLayout.LayoutParams) given;
            } else if (given != null) {
                lp = new FrameLayout.LayoutParams(given);
            } else {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.gravity = getContentGravity();
            content.setClickable(true);
            addView(content, lp);
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setCancelable(dismissOnBackPressed);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing()) dialog.show();
        return this;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::dismiss);
            return;
        }
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /** Dismisses the popup (after the soft keyboard, if any, has gone; here simply at once). */
    public void smartDismiss() {
        dismiss();
    }
}
