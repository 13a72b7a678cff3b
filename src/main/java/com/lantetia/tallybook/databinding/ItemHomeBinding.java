/*
 * Holds direct references to every view in the item_home layout: a LinearLayout root, an inner
 * container, day and week text views, and matching expense and income icons, rows and balance text
 * views. The inflate overloads create the tree and pass its root to bind, which resolves the nine
 * children in a fixed order and builds the holder only if all are found. On the first absent view,
 * bind stops and throws, naming that view. bind may also wrap a tree inflated by other means, as
 * long as it has the same ids.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;

public final class ItemHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView day;

  @NonNull
  public final ImageView ivExpenseIcon;

  @NonNull
  public final ImageView ivIncomeIcon;

  @NonNull
  public final LinearLayout llExpense;

  @NonNull
  public final LinearLayout llIncome;

  @NonNull
  public final TextView tvExpenseBalance;

  @NonNull
  public final TextView tvIncomeBalance;

  @NonNull
  public final TextView week;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private ItemHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView day, @NonNull ImageView ivExpenseIcon, @NonNull ImageView ivIncomeIcon,
      @NonNull LinearLayout llExpense, @NonNull LinearLayout llIncome,
      @NonNull TextView tvExpenseBalance, @NonNull TextView tvIncomeBalance,
      @NonNull TextView week) {
    this.rootView = rootView;
    this.container = container;
    this.day = day;
    this.ivExpenseIcon = ivExpenseIcon;
    this.ivIncomeIcon = ivIncomeIcon;
    this.llExpense = llExpense;
    this.llIncome = llIncome;
    this.tvExpenseBalance = tvExpenseBalance;
    this.tvIncomeBalance = tvIncomeBalance;
    this.week = week;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the returned view is the layout root, not the parent;
    // attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.item_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // Unlike the layouts whose container is the root itself, here container is looked up by id
      // like any other child and can be the missing view.
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.iv_expense_icon;
      ImageView ivExpenseIcon = rootView.findViewById(id);
      if (ivExpenseIcon == null) {
        break missingId;
      }

      id = R.id.iv_income_icon;
      ImageView ivIncomeIcon = rootView.findViewById(id);
      if (ivIncomeIcon == null) {
        break missingId;
      }

      id = R.id.ll_expense;
      LinearLayout llExpense = rootView.findViewById(id);
      if (llExpense == null) {
        break missingId;
      }

      id = R.id.ll_income;
      LinearLayout llIncome = rootView.findViewById(id);
      if (llIncome == null) {
        break missingId;
      }

      id = R.id.tv_expense_balance;
      TextView tvExpenseBalance = rootView.findViewById(id);
      if (tvExpenseBalance == null) {
        break missingId;
      }

      id = R.id.tv_income_balance;
      TextView tvIncomeBalance = rootView.findViewById(id);
      if (tvIncomeBalance == null) {
        break missingId;
      }

      id = R.id.week;
      TextView week = rootView.findViewById(id);
      if (week == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked; a root of a different type throws
      // ClassCastException here after all nine lookups have passed.
      return new ItemHomeBinding((LinearLayout) rootView, container, day, ivExpenseIcon,
          ivIncomeIcon, llExpense, llIncome, tvExpenseBalance, tvIncomeBalance, week);
    }
    // Only the first absent view in lookup order is reported: with both day and week missing, the
    // message names day, because the block is left at the day check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
