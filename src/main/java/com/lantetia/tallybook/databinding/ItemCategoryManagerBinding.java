/*
 * Holds direct references to the views of the item_category_manager layout: a LinearLayout root
 * holding the delete, ivColor and modify image views and a text view. Either inflate overload
 * builds the view tree and hands its root to bind. bind finds each child by id and constructs the
 * holder, and it can also be called on a tree that was inflated elsewhere. All fields are final,
 * so one holder stays tied to one tree.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;

public final class ItemCategoryManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView ivColor;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView modify;

  @NonNull
  public final TextView text;

  /**
   * Private, so instances come only from bind, which has already checked that every reference is
   * non-null.
   */
  private ItemCategoryManagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
      @NonNull ImageView ivColor, @NonNull LinearLayout container, @NonNull ImageView modify,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.delete = delete;
    this.ivColor = ivColor;
    this.container = container;
    this.modify = modify;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced below; with
   * false, parent may be null.
   */
  @NonNull
  public static ItemCategoryManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // what bind must receive; the parent still supplies layout params, and attaching is done by
    // hand afterwards.
    View root = inflater.inflate(R.layout.item_category_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.iv_color;
      ImageView ivColor = rootView.findViewById(id);
      if (ivColor == null) {
        break missingId;
      }

      // container is the root itself cast to LinearLayout rather than a lookup, so it is the same
      // object getRoot returns and can never be the missing view.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.modify;
      ImageView modify = rootView.findViewById(id);
      if (modify == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ItemCategoryManagerBinding((LinearLayout) rootView, delete, ivColor, container,
          modify, text);
    }
    // Each break leaves id holding the lookup that just returned null, so a layout lacking only
    // modify produces a message naming modify's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
