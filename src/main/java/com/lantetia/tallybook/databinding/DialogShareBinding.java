/*
 * Binds the dialog_share layout, exposing two LinearLayout children and a text view under a
 * LinearLayout root. inflate hands the inflated tree to bind, which resolves the three ids in
 * order and fails on the first missing one.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are public and final and are set once by the private constructor, so callers read them
   * directly but cannot replace them.
   */
  @NonNull
  public final LinearLayout qq;

  @NonNull
  public final TextView text;

  @NonNull
  public final LinearLayout wx;

  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout qq,
      @NonNull TextView text, @NonNull LinearLayout wx) {
    this.rootView = rootView;
    this.qq = qq;
    this.text = text;
    this.wx = wx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which is what bind expects;
    // attaching happens below only when asked.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.qq;
      // Lookups search rootView and its descendants; if this child is missing, id stays at R.id.qq
      // and the remaining two ids are not searched.
      LinearLayout qq = (LinearLayout) rootView.findViewById(id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.wx;
      LinearLayout wx = (LinearLayout) rootView.findViewById(id);
      if (wx == null) {
        break missingId;
      }

      return new DialogShareBinding((LinearLayout) rootView, qq, text, wx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
