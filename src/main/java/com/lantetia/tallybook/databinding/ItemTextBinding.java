/*
 * Binds an R.layout.item_text tree whose RelativeLayout root holds a single TextView with id year.
 * bind checks for that view and throws a NullPointerException naming it when it is absent, and
 * both inflate overloads delegate to bind.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;

public final class ItemTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView year;

  private ItemTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView year) {
    this.rootView = rootView;
    this.year = year;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block: the missing case builds its message from
    // R.id.year and throws inline.
    TextView year = rootView.findViewById(R.id.year);
    if (year == null) {
      String missingId = rootView.getResources().getResourceName(R.id.year);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a RelativeLayout fails here with ClassCastException, after the year
    // check.
    return new ItemTextBinding((RelativeLayout) rootView, year);
  }
}
