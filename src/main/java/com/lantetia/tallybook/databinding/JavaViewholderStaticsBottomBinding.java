/*
 * Binds an R.layout.java_viewholder_statics_bottom tree with a RelativeLayout root and one inner
 * RelativeLayout. bind locates that inner layout by id and passes it to the private constructor,
 * and it throws a NullPointerException with the id's resource name if the layout is absent.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;

public final class JavaViewholderStaticsBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Exposed as layout but resolved from the id layout1.
   */
  @NonNull
  public final RelativeLayout layout;

  private JavaViewholderStaticsBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JavaViewholderStaticsBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JavaViewholderStaticsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the flag below alone decides whether the root is
    // added; a true flag with a null parent fails on addView.
    View root = inflater.inflate(R.layout.java_viewholder_statics_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JavaViewholderStaticsBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RelativeLayout layout = rootView.findViewById(R.id.layout1);
      if (layout == null) {
        id = R.id.layout1;
        break missingId;
      }

      return new JavaViewholderStaticsBottomBinding((RelativeLayout) rootView, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
