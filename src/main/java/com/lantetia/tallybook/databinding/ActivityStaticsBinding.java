/*
 * Gives typed access to the views of the activity_statics layout, whose root is a TitleBarLayout.
 * inflate creates the tree and passes its root to bind, or bind wraps an existing tree. bind looks
 * up six children by ID in a fixed order and throws at the first one it cannot find. Every field
 * of a returned instance is therefore non-null.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.widget.TitleBarLayout;

public final class ActivityStaticsBinding implements ViewBinding {
  /**
   * This is the same object as titleBar; getRoot returns it for setContentView or for a parent.
   */
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView yearText;

  /**
   * Private so that instances only come from bind, after every view has been found.
   */
  private ActivityStaticsBinding(@NonNull TitleBarLayout rootView, @NonNull TextView amountText,
      @NonNull TextView descText, @NonNull TextView monthText,
      @NonNull RecyclerView recyclerView, @NonNull TitleBarLayout titleBar,
      @NonNull TextView emptyText, @NonNull TextView yearText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.descText = descText;
    this.monthText = monthText;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.emptyText = emptyText;
    this.yearText = yearText;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStaticsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStaticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded because inflating with true would return parent instead of
    // the layout root. The later addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_statics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStaticsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error below.
    int id;
    // Any failed lookup breaks to the throw below, with id still holding that view's ID.
    missingId: {
      id = R.id.amount;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.month;
      TextView monthText = rootView.findViewById(id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is the title bar, so it is cast rather than looked up; another root type throws
      // ClassCastException.
      TitleBarLayout titleBar = (TitleBarLayout) rootView;

      id = R.id.tv_empty;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.year;
      TextView yearText = rootView.findViewById(id);
      if (yearText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ActivityStaticsBinding((TitleBarLayout) rootView, amountText, descText, monthText,
          recyclerView, titleBar, emptyText, yearText);
    }
    // The resource entry name of the failing ID goes into the message, for example the year entry
    // when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
