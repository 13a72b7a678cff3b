/*
 * Gives typed access to the views of the adapter_bill_calendar layout, a LinearLayout whose root
 * also serves as itemLayout. inflate builds the layout and leaves it detached unless asked to
 * attach. bind then finds the month and shouru TextViews and names the first missing ID in its
 * exception.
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

public final class AdapterBillCalendarBinding implements ViewBinding {
  /**
   * Same object as itemLayout; both come from the one cast of the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView shouru;

  private AdapterBillCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemLayout, @NonNull TextView month, @NonNull TextView shouru) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.month = month;
    this.shouru = shouru;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBillCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root layout params from that parent while
   * leaving it detached; true attaches it at once and needs a non-null parent.
   */
  @NonNull
  public static AdapterBillCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_bill_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBillCalendarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // itemLayout is the root itself, cast with no null check; a root that is not a LinearLayout
      // throws ClassCastException here, before any ID is looked up.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.month;
      TextView month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      id = R.id.shouru;
      TextView shouru = rootView.findViewById(id);
      if (shouru == null) {
        break missingId;
      }

      // Both children are non-null here, so the @NonNull fields hold for every instance.
      return new AdapterBillCalendarBinding((LinearLayout) rootView, itemLayout, month, shouru);
    }
    // Reached only when month or shouru is absent; month is checked first, so if both are missing
    // the message names month.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
