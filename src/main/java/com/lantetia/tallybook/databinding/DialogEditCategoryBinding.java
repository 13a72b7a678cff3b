/*
 * Binds the dialog_edit_category layout to typed fields: a LinearLayout root holding cancel and ok
 * TextViews, an EditText and a FrameLayout under the color_picker_view ID. Either inflate overload
 * creates the layout and defers to bind. bind resolves those four IDs in order and throws on the
 * first missing one, naming it, so an instance is built only once all four views are found.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;

public final class DialogEditCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final FrameLayout colorPickerView;

  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView ok;

  private DialogEditCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull FrameLayout colorPickerView, @NonNull EditText edit, @NonNull TextView ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.colorPickerView = colorPickerView;
    this.edit = edit;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added to parent with addView after inflation, so
   * parent must not be null in that case.
   */
  @NonNull
  public static DialogEditCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks cancel, color_picker_view, edit and ok in that order; the root is cast to LinearLayout
   * only after all four are found.
   */
  @NonNull
  public static DialogEditCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.color_picker_view;
      // Typed as a plain FrameLayout, so whatever the layout places under color_picker_view must
      // be a FrameLayout or a subclass; anything else throws ClassCastException here.
      FrameLayout colorPickerView = rootView.findViewById(id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      // All four views are non-null at this point, which the @NonNull fields rely on.
      return new DialogEditCategoryBinding((LinearLayout) rootView, cancel, colorPickerView, edit,
          ok);
    }
    // Reached only by a break with id set to the lookup that failed, for example the ok ID when
    // the first three resolve but ok does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
