/*
 * Holds typed references to the activity_add_category layout, whose root is a TitleBarLayout.
 * inflate builds the tree detached, attaches it to the parent on request, and delegates to bind.
 * bind finds et_category, s1, s2, tv_ok and view in that order and throws naming the first one
 * missing; the titleBar field is the root itself.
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
import com.lantetia.tallybook.widget.TitleBarLayout;

public final class ActivityAddCategoryBinding implements ViewBinding {
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final EditText etCategory;

  /**
   * Bound from s1, and secondIcon from s2, as ImageView, while activity_add_bill binds the same
   * ids as TextView; each holder casts by its own layout.
   */
  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  /**
   * Same instance as rootView, so no separate view has to exist for it.
   */
  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final TextView tvOk;

  /**
   * Bound from the id view with no cast, so any View type is accepted.
   */
  @NonNull
  public final View divider;

  private ActivityAddCategoryBinding(@NonNull TitleBarLayout rootView, @NonNull EditText etCategory,
                                     @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
                                     @NonNull TitleBarLayout titleBar, @NonNull TextView tvOk, @NonNull View divider) {
    this.rootView = rootView;
    this.etCategory = etCategory;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.titleBar = titleBar;
    this.tvOk = tvOk;
    this.divider = divider;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns this layout's root, which bind casts to TitleBarLayout.
    View root = inflater.inflate(R.layout.activity_add_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so the id left after a break names the missing view; if
    // s2 is absent, et_category and s1 have passed and the message names s2.
    missingId: {
      id = R.id.et_category;
      EditText etCategory = (EditText) rootView.findViewById(id);
      if (etCategory == null) {
        break missingId;
      }

      id = R.id.s1;
      ImageView firstIcon = (ImageView) rootView.findViewById(id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.s2;
      ImageView secondIcon = (ImageView) rootView.findViewById(id);
      if (secondIcon == null) {
        break missingId;
      }

      // Not a lookup, so id keeps R.id.s2 here; a non-TitleBarLayout root throws
      // ClassCastException instead of the missing-view error.
      TitleBarLayout titleBar = (TitleBarLayout) rootView;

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

      return new ActivityAddCategoryBinding((TitleBarLayout) rootView, etCategory, firstIcon,
          secondIcon, titleBar, tvOk, divider);
    }
    // getResourceName gives the package:type/name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
