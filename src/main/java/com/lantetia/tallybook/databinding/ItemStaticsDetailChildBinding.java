/*
 * Binds an R.layout.item_statics_detail_child tree rooted at a LinearLayout and exposes an image
 * and three text views. Instances are only built through bind, reached directly or through either
 * inflate overload. bind resolves each child by id before the private constructor runs.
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

public final class ItemStaticsDetailChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Backed by the view with id amount0, not amount.
   */
  @NonNull
  public final TextView amount;

  /**
   * Backed by the view with id desc.
   */
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private ItemStaticsDetailChildBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView description, @NonNull ImageView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.amount = amount;
    this.description = description;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStaticsDetailChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStaticsDetailChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_statics_detail_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStaticsDetailChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in the order amount0, desc, image, name, so if several are absent only the
      // first in this order appears in the exception message.
      TextView amount = rootView.findViewById(R.id.amount0);
      if (amount == null) {
        id = R.id.amount0;
        break missingId;
      }

      TextView description = rootView.findViewById(R.id.desc);
      if (description == null) {
        id = R.id.desc;
        break missingId;
      }

      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        id = R.id.name;
        break missingId;
      }

      return new ItemStaticsDetailChildBinding((LinearLayout) rootView, amount, description, image,
          name);
    }
    // getResourceName turns the numeric id into a string of the form package:id/entry, so the
    // message names the view; for example, it ends in id/desc when the description lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
