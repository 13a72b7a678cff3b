/*
 * Holds the footer row of the statistics list; it binds nothing and only keeps the inflated view.
 */
package com.lantetia.tallybook.java.fragment.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StaticsBottomViewHolder extends RecyclerView.ViewHolder {
    public StaticsBottomViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
