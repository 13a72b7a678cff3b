package com.lantetia.tallybook.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import lib.meta.annotations.NonNull2;
import lib.meta.annotations.Nullable2;

public class LimitEditText extends AppCompatEditText {
    public LimitEditText(@NonNull @NonNull2 Context context) {
        super(context);
        addTextChangedListener();
    }

    public LimitEditText(@NonNull @NonNull2 Context context, @Nullable @Nullable2 AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener();
    }

    public LimitEditText(@NonNull @NonNull2 Context context, @Nullable @Nullable2 AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener();
    }

    /**
     * 添加文字监听
     */
    private void addTextChangedListener() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                int k = content.lastIndexOf(".");
                // A number without a decimal point needs no limit.
                if (k < 0) return;
                // Only the operand after the last + or - is limited, so "1.5+3" passes; a point
                // before the last operator belongs to an earlier number.
                if (k < Math.max(content.lastIndexOf("+"), content.lastIndexOf("-"))) return;
                if (content.length() - k - 1 > 2) {
                    // Removes the third decimal digit, e.g. "12.345": k=2, three digits follow,
                    // index 5 goes, leaving "12.34". The delete fires this watcher again, which
                    // then stops at two decimals.
                    s.delete(k + 3, k + 4);
                    setSelection(s.length());
                }
            }
        });
    }
}
