/*
 * Holds typed references to the views of the adapter_home_item layout, rooted in a LinearLayout.
 * inflate creates the layout and passes its root to bind. bind checks the four child IDs day,
 * layout_date, ll_income and tv_income_balance in that order and throws on the first absent one.
 * Only bind calls the private constructor, so every field is non-null once an instance exists.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;

public final class AdapterHomeItemBinding implements ViewBinding {
  /**
   * Not exposed as a field; callers get it through getRoot, and bind casts it to LinearLayout only
   * when building the instance, after every lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView day;

  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final LinearLayout llIncome;

  @NonNull
  public final TextView tvIncomeBalance;

  private AdapterHomeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView day,
      @NonNull LinearLayout layoutDate, @NonNull LinearLayout llIncome,
      @NonNull TextView tvIncomeBalance) {
    this.rootView = rootView;
    this.day = day;
    this.layoutDate = layoutDate;
    this.llIncome = llIncome;
    this.tvIncomeBalance = tvIncomeBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to parent afterwards when asked, so the returned
   * binding always wraps the layout root; a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static AdapterHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_home_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere as long as it is a LinearLayout and contains all four IDs; a
   * view of another class under one of them throws ClassCastException at its assignment.
   */
  @NonNull
  public static AdapterHomeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Each lookup stores its ID in id first, so a break leaves the failing one there; with
    // tv_income_balance missing, three lookups pass and that ID is reported.
    missingId: {
      id = R.id.day;
      TextView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.layout_date;
      LinearLayout layoutDate = rootView.findViewById(id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.ll_income;
      LinearLayout llIncome = rootView.findViewById(id);
      if (llIncome == null) {
        break missingId;
      }

      id = R.id.tv_income_balance;
      TextView tvIncomeBalance = rootView.findViewById(id);
      if (tvIncomeBalance == null) {
        break missingId;
      }

      return new AdapterHomeItemBinding((LinearLayout) rootView, day, layoutDate, llIncome,
          tvIncomeBalance);
    }
    // getResourceName gives the full package:type/name string for the message and throws if the ID
    // has no entry in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
