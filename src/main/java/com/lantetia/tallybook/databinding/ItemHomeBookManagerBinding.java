/*
 * Holds direct references to the views of the item_home_book_manager layout: a FrameLayout root
 * with a flag image and a name text view. The inflate overloads build the tree and call bind. bind
 * checks each required child by id and then constructs the holder. bind also accepts a view
 * inflated elsewhere, provided the ids are present.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;

public final class ItemHomeBookManagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView name;

  private ItemHomeBookManagerBinding(@NonNull FrameLayout rootView, @NonNull ImageView flag,
      @NonNull FrameLayout container, @NonNull TextView name) {
    this.rootView = rootView;
    this.flag = flag;
    this.container = container;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBookManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBookManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns this layout's root for bind;
    // parent only informs layout params unless attachToParent adds the root afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_book_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBookManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.flag;
      ImageView flag = rootView.findViewById(id);
      if (flag == null) {
        break missingId;
      }

      // container is the root cast to FrameLayout, not a lookup, so container and getRoot() refer
      // to the same view; a non-FrameLayout root throws ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new ItemHomeBookManagerBinding((FrameLayout) rootView, flag, container, name);
    }
    // id keeps the value of the failing lookup, so a tree lacking name but having flag yields a
    // message naming name's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
