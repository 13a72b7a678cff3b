/*
 * Gives typed access to the activity_select_category layout: a TitleBarLayout root holding one
 * RecyclerView. inflate builds the tree and calls bind; bind alone wraps an existing tree. bind
 * returns an instance only if the RecyclerView is found, and otherwise throws naming its ID.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.widget.TitleBarLayout;

public final class ActivitySelectCategoryBinding implements ViewBinding {
  /**
   * This is the same object as titleBar; getRoot returns it for setContentView or for a parent.
   */
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBarLayout titleBar;

  private ActivitySelectCategoryBinding(@NonNull TitleBarLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so bind always receives the layout root. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCategoryBinding bind(@NonNull View rootView) {
    // Set before the lookup so the throw below can name the ID.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is the title bar itself; any other root type throws ClassCastException.
      TitleBarLayout titleBar = (TitleBarLayout) rootView;

      return new ActivitySelectCategoryBinding((TitleBarLayout) rootView, recyclerView, titleBar);
    }
    // Reached only if the RecyclerView lookup failed; getResourceName turns the ID into its entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
