/*
 * Gives typed access to the dialog_select_date layout: a LinearLayout root holding a
 * DatePickerView, a FrameLayout and four text views. inflate builds the tree from the layout
 * resource and hands it to bind. bind resolves each child by id in a fixed order and either
 * returns a fully populated binding or throws naming the first id it could not find.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;
import com.zyyoona7.picker.DatePickerView;

public final class DialogSelectDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Found under the id dpv_default, not datePicker; renaming this field leaves the id it is looked
   * up by unchanged.
   */
  @NonNull
  public final DatePickerView datePicker;

  @NonNull
  public final FrameLayout defaultLayout;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  private DialogSelectDateBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull DatePickerView datePicker, @NonNull FrameLayout defaultLayout,
      @NonNull TextView okButton, @NonNull TextView t1, @NonNull TextView t2) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.datePicker = datePicker;
    this.defaultLayout = defaultLayout;
    this.okButton = okButton;
    this.t1 = t1;
    this.t2 = t2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, so the root's
    // layout_width and layout_height are not applied until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDateBinding bind(@NonNull View rootView) {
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
      // The cast must match the view type declared under ll_default in this layout; a view of
      // another type under that id throws ClassCastException instead of reaching the missing-view
      // path.
      FrameLayout defaultLayout = (FrameLayout) rootView.findViewById(id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView okButton = (TextView) rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = (TextView) rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = (TextView) rootView.findViewById(id);
      if (t2 == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. If t2 alone were absent, the block
      // would be left with id equal to R.id.t2 and no object built.
      return new DialogSelectDateBinding((LinearLayout) rootView, cancel, datePicker, defaultLayout,
          okButton, t1, t2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
