/*
 * Binds dialog_export, a LinearLayout root with two LinearLayout children and one TextView, to
 * typed fields. inflate creates the layout and passes it to bind. bind looks up qq, text and wx in
 * that order and either constructs the binding or throws with the first missing ID.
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

public final class DialogExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout qq;

  @NonNull
  public final TextView text;

  @NonNull
  public final LinearLayout wx;

  private DialogExportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout qq,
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
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is never inflated attached, so the returned binding wraps the layout root itself;
   * true with a null parent throws at addView.
   */
  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // id tracks the current lookup so a break leaves the failing ID behind; if text is absent, qq
    // passes and text is reported.
    missingId: {
      id = R.id.qq;
      LinearLayout qq = rootView.findViewById(id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.wx;
      LinearLayout wx = rootView.findViewById(id);
      if (wx == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported even when the root type is also
      // wrong.
      return new DialogExportBinding((LinearLayout) rootView, qq, text, wx);
    }
    // getResourceName turns the ID into a readable name for the message and itself throws if the
    // ID is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
