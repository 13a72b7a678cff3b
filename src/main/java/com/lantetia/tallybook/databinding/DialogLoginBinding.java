/*
 * Holds typed references to the seven views of the dialog_login layout: a CheckBox, an ImageView,
 * three TextViews and two LinearLayouts under a LinearLayout root. inflate builds the layout and
 * calls bind, which finds each view by ID in a fixed order. bind stops at the first view that is
 * absent and throws naming it, and otherwise calls the private constructor. The fields are public
 * and final, so each keeps the view found at bind time for the life of the binding.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;

public final class DialogLoginBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; bind casts it to LinearLayout only after all seven
   * children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout qq;

  @NonNull
  public final TextView s1;

  @NonNull
  public final TextView s2;

  @NonNull
  public final LinearLayout wx;

  private DialogLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cb,
      @NonNull ImageView close, @NonNull TextView desc, @NonNull LinearLayout qq,
      @NonNull TextView s1, @NonNull TextView s2, @NonNull LinearLayout wx) {
    this.rootView = rootView;
    this.cb = cb;
    this.close = close;
    this.desc = desc;
    this.qq = qq;
    this.s1 = s1;
    this.s2 = s2;
    this.wx = wx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true adds the inflated root to parent after inflation, so that case needs a
   * non-null parent; false leaves the root detached, with layout params from parent if one is
   * given.
   */
  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order is cb, close, desc, qq, s1, s2, wx; a view of the wrong class under one of these
   * IDs, such as a non-CheckBox under cb, throws ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Every lookup sets id before searching, so the value at a break is the ID that was not found;
    // with s2 missing, five lookups succeed and s2 is named.
    missingId: {
      id = R.id.cb;
      CheckBox cb = rootView.findViewById(id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.qq;
      LinearLayout qq = rootView.findViewById(id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.s1;
      TextView s1 = rootView.findViewById(id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.s2;
      TextView s2 = rootView.findViewById(id);
      if (s2 == null) {
        break missingId;
      }

      id = R.id.wx;
      LinearLayout wx = rootView.findViewById(id);
      if (wx == null) {
        break missingId;
      }

      // Reached only when all seven lookups return views; the root cast here throws
      // ClassCastException for any root that is not a LinearLayout.
      return new DialogLoginBinding((LinearLayout) rootView, cb, close, desc, qq, s1, s2, wx);
    }
    // Builds the message from the resource name of the failing ID; getResourceName throws if that
    // ID is not defined in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
