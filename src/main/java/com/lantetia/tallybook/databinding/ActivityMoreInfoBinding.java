/*
 * Gives typed access to the views of the activity_more_info layout, whose root is a
 * TitleBarLayout. inflate creates the tree and hands its root to bind; bind may also wrap an
 * existing tree. bind looks up five children by ID in order and throws on the first one it cannot
 * find. A returned instance therefore has every field non-null.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.widget.TitleBarLayout;

import iammert.com.expandablelib.ExpandableLayout;

public final class ActivityMoreInfoBinding implements ViewBinding {
  /**
   * This is the same object as titleBar; getRoot returns it for setContentView or for adding to a
   * parent.
   */
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final TextView totalBalance;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView yearText;

  /**
   * Private so every instance goes through the checks in bind.
   */
  private ActivityMoreInfoBinding(@NonNull TitleBarLayout rootView,
      @NonNull TextView description, @NonNull ExpandableLayout expandableLayout,
      @NonNull TitleBarLayout titleBar, @NonNull TextView totalBalance,
      @NonNull TextView emptyText, @NonNull TextView yearText) {
    this.rootView = rootView;
    this.description = description;
    this.expandableLayout = expandableLayout;
    this.titleBar = titleBar;
    this.totalBalance = totalBalance;
    this.emptyText = emptyText;
    this.yearText = yearText;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand because inflating with true would return parent, not this
    // layout's root. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error below.
    int id;
    // Any failed lookup breaks out here to the throw below; success leaves only through the
    // return.
    missingId: {
      id = R.id.desc;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.expandableLayout;
      ExpandableLayout expandableLayout = rootView.findViewById(id);
      if (expandableLayout == null) {
        break missingId;
      }

      // The root is the title bar itself, so no lookup is made; a root of another type throws
      // ClassCastException.
      TitleBarLayout titleBar = (TitleBarLayout) rootView;

      id = R.id.totalBalance;
      TextView totalBalance = rootView.findViewById(id);
      if (totalBalance == null) {
        break missingId;
      }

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

      // Reached only when all five lookups found their views.
      return new ActivityMoreInfoBinding((TitleBarLayout) rootView, description, expandableLayout,
          titleBar, totalBalance, emptyText, yearText);
    }
    // The resource name of the failing ID goes into the message, for example the tv_empty entry
    // when that text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
