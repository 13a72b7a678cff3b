/*
 * Binds an R.layout.item_statics_detail tree whose root is a LinearLayout, giving direct access to
 * a nested LinearLayout, container, and two text views, day and week. The inflate overloads create
 * the tree and delegate to bind. bind resolves the three children in that order and throws with
 * the resource name of the first one that is absent.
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

public final class ItemStaticsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView week;

  private ItemStaticsDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView day, @NonNull TextView week) {
    this.rootView = rootView;
    this.container = container;
    this.day = day;
    this.week = week;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStaticsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStaticsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, and a true attachToParent is honored by the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_statics_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStaticsDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }

      TextView day = rootView.findViewById(R.id.day);
      if (day == null) {
        id = R.id.day;
        break missingId;
      }

      TextView week = rootView.findViewById(R.id.week);
      if (week == null) {
        id = R.id.week;
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the three id
      // checks have passed.
      return new ItemStaticsDetailBinding((LinearLayout) rootView, container, day, week);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
