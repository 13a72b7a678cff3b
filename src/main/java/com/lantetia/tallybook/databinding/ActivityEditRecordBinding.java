/*
 * Holds typed references to the ten views of the activity_edit_record layout, whose root is a
 * TitleBarLayout. inflate builds the tree detached, attaches it to the parent on request, and
 * hands the root to bind. bind resolves eight children by id in a fixed order, with titleBar taken
 * as the root itself, and builds the holder only when every lookup succeeds; otherwise it throws
 * naming the first id not found.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.widget.LimitEditText;
import com.lantetia.tallybook.widget.TitleBarLayout;

public final class ActivityEditRecordBinding implements ViewBinding {
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView date;

  /**
   * Typed as LimitEditText, so the view with id et_amount must be that class or a subclass, or the
   * cast in bind throws.
   */
  @NonNull
  public final LimitEditText etAmount;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EditText remark;

  /**
   * Same object as rootView; bind never looks it up by id.
   */
  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvOk;

  /**
   * Bound from the id view with no cast, so any View type is accepted.
   */
  @NonNull
  public final View divider;

  private ActivityEditRecordBinding(@NonNull TitleBarLayout rootView, @NonNull TextView category,
                                    @NonNull TextView date, @NonNull LimitEditText etAmount, @NonNull ImageView icon,
                                    @NonNull EditText remark, @NonNull TitleBarLayout titleBar, @NonNull TextView tvDelete,
                                    @NonNull TextView tvOk, @NonNull View divider) {
    this.rootView = rootView;
    this.category = category;
    this.date = date;
    this.etAmount = etAmount;
    this.icon = icon;
    this.remark = remark;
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
  public static ActivityEditRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout's own root, which bind casts to TitleBarLayout.
    View root = inflater.inflate(R.layout.activity_edit_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditRecordBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the missing view; with icon absent,
    // category, date and et_amount have passed and the message names icon.
    missingId: {
      id = R.id.category;
      TextView category = (TextView) rootView.findViewById(id);
      if (category == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.et_amount;
      LimitEditText etAmount = (LimitEditText) rootView.findViewById(id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = (EditText) rootView.findViewById(id);
      if (remark == null) {
        break missingId;
      }

      // No lookup, so id still holds R.id.remark; a root that is not a TitleBarLayout throws
      // ClassCastException here, not the missing-view error.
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

      // Reached only after all eight lookups succeed; rootView and titleBar receive the same
      // object.
      return new ActivityEditRecordBinding((TitleBarLayout) rootView, category, date, etAmount, icon,
          remark, titleBar, tvDelete, tvOk, divider);
    }
    // getResourceName gives the package:type/name of the id left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
