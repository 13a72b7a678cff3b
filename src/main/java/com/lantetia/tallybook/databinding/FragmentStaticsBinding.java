/*
 * Holds typed references to the views of fragment_statics. inflate creates the layout and passes
 * the root to bind, which looks up each required view by id in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. getRoot returns the LinearLayout root
 * for use as a content or fragment view.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;

/**
 * Views of fragment_statics. expenseText and incomeText are the 支出/收入 toggle.
 */
public final class FragmentStaticsBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView expenseText;

  @NonNull
  public final TextView incomeText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView totalText;

  private FragmentStaticsBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText,
      @NonNull TextView emptyText, @NonNull TextView expenseText, @NonNull TextView incomeText,
      @NonNull RecyclerView recyclerView, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.emptyText = emptyText;
    this.expenseText = expenseText;
    this.incomeText = incomeText;
    this.recyclerView = recyclerView;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStaticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStaticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params. Adding below needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_statics, parent, false);
    // addView appends the root after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStaticsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // findViewById searches the whole subtree under rootView, so these views may sit at any depth.
    missingId: {
      id = R.id.date_text;
      TextView dateText = (TextView) rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = (TextView) rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.expense_text;
      // A view of another type at this id throws ClassCastException here, not the missing-view
      // error.
      TextView expenseText = (TextView) rootView.findViewById(id);
      if (expenseText == null) {
        break missingId;
      }

      id = R.id.income_text;
      TextView incomeText = (TextView) rootView.findViewById(id);
      if (incomeText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = (TextView) rootView.findViewById(id);
      if (totalText == null) {
        break missingId;
      }

      // Root must be a LinearLayout, or this cast throws.
      return new FragmentStaticsBinding((LinearLayout) rootView, dateText, emptyText, expenseText,
          incomeText, recyclerView, totalText);
    }
    // Reached only through a break; getResourceName gives the full package:type/name form rather
    // than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
