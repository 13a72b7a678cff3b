/*
 * A text field that keeps at most two digits after the decimal point of the number being typed, so
 * it works inside simple "+" and "-" expressions. Each of the three constructors registers the
 * same watcher. After every edit, the watcher finds the last "." and, if it sits in the operand
 * after the last operator, deletes the third decimal digit and moves the cursor to the end.
 */
package com.lantetia.tallybook.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class LimitEditText extends AppCompatEditText {
    public LimitEditText(@NonNull Context context) {
        super(context);
        addTextChangedListener();
    }

    public LimitEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener();
    }

    public LimitEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
                int dotIndex = content.lastIndexOf(".");
                if (dotIndex < 0) return;
                // If the last dot belongs to an earlier operand, nothing is trimmed; for "1.5+2",
                // the dot at index 1 is before "+" at index 3, so the watcher returns.
                if (dotIndex < Math.max(content.lastIndexOf("+"), content.lastIndexOf("-"))) return;
                if (content.length() - dotIndex - 1 > 2) {
                    // Removes the third decimal digit, e.g. "12.345": dotIndex=2, three digits
                    // follow, index 5 goes, leaving "12.34". The delete fires this watcher again,
                    // which then stops at two decimals.
                    s.delete(dotIndex + 3, dotIndex + 4);
                    // The deletion shortens the text, so the cursor is put back at the end, where
                    // the next key press appends.
                    setSelection(s.length());
                }
            }
        });
    }
}
