/*
 * Shows selectable labels, each an icon and text, and highlights one of them. setItems replaces
 * the list without refreshing. setSelectedIndex stores the choice and triggers a redraw, and
 * getView gives the selected row a gray rounded background and every other row a transparent one.
 * getSelectedItem returns null while no valid index is selected.
 */
package home.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.data.SelectData;

import java.util.List;

public class SelectLabelAdapter extends BaseAdapter {

    /**
     * -1 means nothing is selected.
     */
    private int selectedIndex = -1;

    private List<SelectData> items;

    @Override
    public int getCount() {
        if (null == items)
            return 0;
        return items.size();
    }

    @Override
    public SelectData getItem(int position) {
        return items.get(position);
    }

    public SelectData getSelectedItem(){
        // Any index outside the list, including the initial -1, yields null; items must already be
        // set, or size() fails.
        if(selectedIndex >-1 && selectedIndex < items.size() ) {
            return items.get(selectedIndex);
        }
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setItems(List<SelectData> items) {
        // No notifyDataSetChanged here, so callers must trigger a refresh themselves.
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index ;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label, null);
        ImageView imageView = convertView.findViewById(R.id.image);
        TextView textView = convertView.findViewById(R.id.text);


        imageView.setImageResource(getItem(position).getResId());
        textView.setText(getItem(position).getDesc());

        LinearLayout valueLayout = convertView.findViewById(R.id.fl_container);
        if (position == selectedIndex) {
            valueLayout.setBackgroundResource(R.drawable.bg_corner_gray);
        } else {
            // Unselected rows are reset explicitly because a recycled view may still carry the
            // highlight.
            valueLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }
}
