/*
 * Binds the dialog_time layout: a LinearLayout root with a DatePickerView, a nested LinearLayout
 * and two text views. Either inflate overload turns the layout into views and passes the root to
 * bind. bind resolves four ids in order and returns a binding only when all are found; otherwise
 * it throws naming the first absent id.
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
import com.zyyoona7.picker.DatePickerView;

public final class DialogTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final DatePickerView datePicker;

  /**
   * Here ll_default is cast to LinearLayout, while DialogSelectDateBinding casts the same id to
   * FrameLayout; each cast follows its own layout, so the types must not be copied between
   * bindings.
   */
  @NonNull
  public final LinearLayout defaultLayout;

  @NonNull
  public final TextView okButton;

  private DialogTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull DatePickerView datePicker, @NonNull LinearLayout defaultLayout,
      @NonNull TextView okButton) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.datePicker = datePicker;
    this.defaultLayout = defaultLayout;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created detached, and its root layout
    // parameters are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = (TextView) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dpv_default;
      DatePickerView datePicker = (DatePickerView) rootView.findViewById(id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.ll_default;
      LinearLayout defaultLayout = (LinearLayout) rootView.findViewById(id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView okButton = (TextView) rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      // okButton is read from the id ok. The argument order must match the constructor's
      // parameters, because cancel and okButton are both TextView and a swap would still compile.
      return new DialogTimeBinding((LinearLayout) rootView, cancel, datePicker, defaultLayout,
          okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
