/*
 * Holds typed references to the activity_add_account_book layout, whose root is a TitleBarLayout.
 * inflate creates the tree detached, adds it to the parent on request, and hands the root to bind.
 * bind resolves edit, recyclerView, tv_delete, tv_ok and view in that order and throws naming the
 * first one not found. The titleBar field is the root itself, not a child found by id.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.widget.TitleBarLayout;

public final class ActivityAddAccountBookBinding implements ViewBinding {
  @NonNull
  private final TitleBarLayout rootView;

  /**
   * Bound from the id edit.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, so getRoot() and titleBar return one instance.
   */
  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvOk;

  /**
   * Bound from the id view with no cast, so any View type is accepted there.
   */
  @NonNull
  public final View divider;

  private ActivityAddAccountBookBinding(@NonNull TitleBarLayout rootView, @NonNull EditText editText,
                                        @NonNull RecyclerView recyclerView, @NonNull TitleBarLayout titleBar,
                                        @NonNull TextView tvDelete, @NonNull TextView tvOk, @NonNull View divider) {
    this.rootView = rootView;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvDelete = tvDelete;
    this.tvOk = tvOk;
    this.divider = divider;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAccountBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAccountBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation gives back this layout's root, not the parent, which the casts in bind
    // need.
    View root = inflater.inflate(R.layout.activity_add_account_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAccountBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step records its id before the lookup, so on a break id names the failed view; if
      // edit is missing, no later lookup runs.
      id = R.id.edit;
      EditText editText = (EditText) rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup here, so id still holds R.id.recyclerView; a failed cast throws
      // ClassCastException rather than the missing-view error.
      TitleBarLayout titleBar = (TitleBarLayout) rootView;

      id = R.id.tv_delete;
      TextView tvDelete = (TextView) rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.view;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      return new ActivityAddAccountBookBinding((TitleBarLayout) rootView, editText, recyclerView,
          titleBar, tvDelete, tvOk, divider);
    }
    // Converts the last recorded id to its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
