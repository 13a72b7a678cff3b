/*
 * Wraps a view tree inflated from R.layout.item_select_icon, whose root must be a RelativeLayout
 * holding an ImageView with id image, and exposes both as final fields. Either inflate overload
 * inflates the resource and passes the root to bind, which checks for the child and only then
 * calls the private constructor, so a returned instance never holds a null field.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;

public final class ItemSelectIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ImageView image;

  private ItemSelectIconBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.layout = layout;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_icon, parent, false);
    // The inflater is never asked to attach, so the parent only supplies layout params; attaching
    // happens here instead, and a true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectIconBinding bind(@NonNull View rootView) {
    // layout is the root itself, cast before any lookup, so a root that is not a RelativeLayout
    // throws ClassCastException before the image check runs.
    RelativeLayout layout = (RelativeLayout) rootView;

    int id;
    missingId: {
      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      return new ItemSelectIconBinding((RelativeLayout) rootView, layout, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
