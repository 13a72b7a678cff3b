/*
 * Feeds an AdapterView from valueList, one cell per map, with each map's "name" entry as the key
 * label. getView reuses a recycled cell when one is given and sets either the label or the delete
 * icon for the position.
 */
package app.ui.keyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantetia.tallybook.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Keys of the in-page keyboard, in valueList order. The "delete" key shows an icon instead of
 * its name.
 */
public class KeyboardAdapter extends BaseAdapter {

    /**
     * Compared with equals on the constant, so a map with no "name" entry never counts as the
     * delete key.
     */
    private static final String DELETE_KEY = "delete";

    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list show up once the view is
     * notified.
     */
    private ArrayList<Map<String, String>> valueList;

    public KeyboardAdapter(Context context, ArrayList<Map<String, String>> valueList) {
        this.context = context;
        this.valueList = valueList;
    }

    @Override
    public int getCount() {
        return valueList.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return valueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than the keys themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_keyboard, parent, false);
        }
        TextView keyText = convertView.findViewById(R.id.btn_keys);
        ImageView deleteImage = convertView.findViewById(R.id.img_delete);

        // A map without "name" gives null, which takes the text branch and shows an empty label.
        String name = getItem(position).get("name");
        // Both branches run because cells are recycled.
        if (DELETE_KEY.equals(name)) {
            keyText.setText("");
            deleteImage.setVisibility(View.VISIBLE);
        } else {
            keyText.setText(name);
            deleteImage.setVisibility(View.GONE);
        }
        return convertView;
    }
}
