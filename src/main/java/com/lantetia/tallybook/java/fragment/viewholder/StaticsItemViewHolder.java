/*
 * Fills one category row of the statistics list with its icon, title, record count, share of the
 * total and amount. Tapping the row opens StaticsActivity for that category. bindData sets the
 * values and the click listener, and openDetail packs the group into intent extras.
 */
package com.lantetia.tallybook.java.fragment.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lantetia.tallybook.R;
import com.lantetia.tallybook.data.StaticsData;
import com.lantetia.tallybook.ext.ExtsKt;
import com.lantetia.tallybook.java.view.PieView;
import com.lantetia.tallybook.ui.statics.StaticsActivity;

import app.model.RecordGroup;
import app.util.DrawableFactory;
import app.util.MoneyFormat;

public class StaticsItemViewHolder extends RecyclerView.ViewHolder {

    public StaticsItemViewHolder(@NonNull View itemView) {
        super(itemView);

    }


    // 查看记录统计详细信息
    private void openDetail(RecordGroup recordGroup, String date, boolean income, View view) {
        StaticsData data=new StaticsData();
        data.setIconIndex(recordGroup.iconIndex);
        data.setName(recordGroup.title);
        data.setAmount(MoneyFormat.format(recordGroup.amount));
        Intent intent = new Intent(itemView.getContext(), StaticsActivity.class);
        intent.putExtra("data",data);
        intent.putExtra("date",date);
        intent.putExtra("index",income?2:1);
        intent.putExtra("item",new Gson().toJson(recordGroup.records));
        itemView.getContext().startActivity(intent);
    }

    public void bindData(RecordGroup recordGroup, float amountSum, String date, boolean income) {
        ImageView imageView=itemView.findViewById(R.id.image);
        TextView name=itemView.findViewById(R.id.name);
        TextView percentTextView = itemView.findViewById(R.id.percent);
        TextView amount=itemView.findViewById(R.id.amount);
        ProgressBar progressBar = itemView.findViewById(R.id.progress);

        imageView.setImageResource(ExtsKt.getIcons().get(recordGroup.iconIndex));
        name.setText(recordGroup.title);
        // Share of the sum as a percent: 25 out of 200 gives 12.5, trimmed by PieView.trimPercent
        // for display.
        percentTextView.setText(recordGroup.recordCount+"笔 "+PieView.trimPercent(recordGroup.amount*100/amountSum)+"%");
        amount.setText("¥"+MoneyFormat.format(recordGroup.amount));
        // The bar takes the same percent truncated to an int, so 12.5 shows as 12.
        progressBar.setProgress((int) (recordGroup.amount*100/amountSum));

        RelativeLayout layout= itemView.findViewById(R.id.layout_container);
        layout.setBackground(DrawableFactory.createSolidDrawable(Color.WHITE,0xFFE0E0E0));
        // Each bind replaces the listener, so a tap uses the latest group, date and type.
        layout.setOnClickListener(view-> openDetail(recordGroup,date,income,view));
    }
}
