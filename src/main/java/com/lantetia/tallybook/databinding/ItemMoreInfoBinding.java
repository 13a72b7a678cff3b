/*
 * Holds direct references to the views of the item_more_info layout: a RelativeLayout root with an
 * arrow image, a balance text, an info container, and expense, income, month and year text views.
 * The inflate overloads build the tree and pass its root to bind. bind resolves the seven children
 * in order and constructs the holder only when all are present. If any child is absent, bind
 * throws, naming the first absent id. bind can also wrap a tree inflated elsewhere with the same
 * ids.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;

public final class ItemMoreInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView balance;

  /**
   * The field name differs from its layout id: this view is found under R.id.c1.
   */
  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView tvExpense;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvYear;

  private ItemMoreInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView balance, @NonNull LinearLayout infoContainer, @NonNull TextView tvExpense,
      @NonNull TextView tvIncome, @NonNull TextView tvMonth, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.balance = balance;
    this.infoContainer = infoContainer;
    this.tvExpense = tvExpense;
    this.tvIncome = tvIncome;
    this.tvMonth = tvMonth;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is invoked on it.
   */
  @NonNull
  public static ItemMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the layout root rather than parent, so bind sees the
    // right tree; parent still sets layout params.
    View root = inflater.inflate(R.layout.item_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      // Because id is set to R.id.c1 before the lookup, an absent info container is reported under
      // c1's resource name, not as infoContainer.
      id = R.id.c1;
      LinearLayout infoContainer = rootView.findViewById(id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.tv_expense;
      TextView tvExpense = rootView.findViewById(id);
      if (tvExpense == null) {
        break missingId;
      }

      id = R.id.tv_income;
      TextView tvIncome = rootView.findViewById(id);
      if (tvIncome == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = rootView.findViewById(id);
      if (tvYear == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout unchecked; if the tree's root has another type, this
      // throws ClassCastException after all lookups succeed.
      return new ItemMoreInfoBinding((RelativeLayout) rootView, arrow, balance, infoContainer,
          tvExpense, tvIncome, tvMonth, tvYear);
    }
    // id holds the failing lookup's id, so a tree missing tv_month and tv_year reports tv_month,
    // the earlier of the two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
