/*
 * A custom numeric keypad that inflates its own layout and passes every press to one OkListener as
 * a string. It has a grid of twelve keys plus add, minus and OK buttons. Grid positions index
 * valueList, which KeyboardAdapter displays. The OK button works in two stages keyed on its label:
 * while it reads "=", a press sends "=" and relabels it 保存, and after that a press calls ok().
 * Presses are dropped while no listener is set.
 */
package com.lantetia.tallybook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantetia.tallybook.R;

import app.ui.keyboard.adapter.KeyboardAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VirtualKeyboardViewEx extends RelativeLayout {

    /**
     * Kept only so setupView can build the adapter.
     */
    private Context context;

    //点击确定
    public interface OkListener {
        //点击了某个值
        void onValue(String value);

        //点击了确定
        void ok();
    }

    private OkListener okListener;
    /**
     * Each entry is a map with a single "name" key, and list order is grid order.
     */
    private ArrayList<Map<String, String>> valueList;

    private GridView gridView;
    private TextView tvOk;
    private TextView tvAdd;
    private TextView tvMinus;

    public VirtualKeyboardViewEx(Context context) {
        this(context, null);
    }

    /**
     * When the label is "=", the first press sends "=" and changes the label to 保存, so the second
     * press calls ok(). changeOkBtn("=") restores the first stage.
     */
    private void onOkClick(View v) {
        if (okListener != null) {
            String strOk = tvOk.getText().toString();
            if (strOk.equals("=")) {
                okListener.onValue("=");
                tvOk.setText("保存");
            } else {
                okListener.ok();
            }
        }
    }

    private void onAddClick(View v) {
        if (okListener != null) {
            okListener.onValue("+");
        }
    }

    private void onMinusClick(View v) {
        if (okListener != null) {
            okListener.onValue("-");
        }
    }


    /**
     * Sends the key's name as it is stored: position 9 gives ".", position 10 gives "0", and
     * position 11 gives the word "delete".
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (okListener != null) {
            okListener.onValue(valueList.get(position).get("name"));
        }
    }


    private void initValueList() {
        // For i from 1 to 12, grid position i-1 gets "1"–"9", then ".", "0" and "delete".
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", ".");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else if (i == 12) {
                map.put("name", "delete");
            }
            valueList.add(map);
        }
    }

    private void setupView() {
        KeyboardAdapter keyboardAdapter = new KeyboardAdapter(context, valueList);
        gridView.setAdapter(keyboardAdapter);
    }

    public void changeOkBtn(String txt) {
        tvOk.setText(txt);
    }

    public GridView getGridView() {
        return gridView;
    }

    /**
     * Returns the same list the adapter displays, not a copy.
     */
    public ArrayList<Map<String, String>> getValueList() {
        return valueList;
    }

    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }

    /**
     * The list must exist before initValueList fills it, and it must be filled before setupView
     * passes it to the adapter. Click listeners are attached only after every view has been looked
     * up.
     */
    public VirtualKeyboardViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = View.inflate(context, R.layout.layout_virtual_keyboard_ex, null);
        valueList = new ArrayList<>();
        tvAdd = view.findViewById(R.id.tv_add);
        tvMinus = view.findViewById(R.id.tv_minus);
        gridView = view.findViewById(R.id.gv_keybord);
        tvOk = view.findViewById(R.id.tv_ok);
        initValueList();
        setupView();
        addView(view);

        tvOk.setOnClickListener(v -> onOkClick(v));
        tvAdd.setOnClickListener(v -> onAddClick(v));
        tvMinus.setOnClickListener(v -> onMinusClick(v));
        gridView.setOnItemClickListener((parent, view1, position, id) -> onItemClick(parent, view1, position, id));
    }
}
