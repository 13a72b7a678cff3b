/*
 * Holds direct references to the views of the item_more_info_detail_child layout: a LinearLayout
 * root containing account, amount0, desc and name text views, an image view and an inner
 * layoutContainer. The inflate overloads build the tree and pass its root to bind. bind resolves
 * the six children in declaration order and constructs the holder only if every one is found. If a
 * child is absent, bind throws, naming the first missing id. bind can equally wrap a tree that
 * other code inflated.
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

public final class ItemMoreInfoDetailChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView amount0;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView name;

  /**
   * Private, so holders are built only by bind, after all six lookups have returned non-null
   * views.
   */
  private ItemMoreInfoDetailChildBinding(@NonNull LinearLayout rootView, @NonNull TextView account,
      @NonNull TextView amount0, @NonNull TextView desc, @NonNull ImageView image,
      @NonNull LinearLayout layoutContainer, @NonNull TextView name) {
    this.rootView = rootView;
    this.account = account;
    this.amount0 = amount0;
    this.desc = desc;
    this.image = image;
    this.layoutContainer = layoutContainer;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreInfoDetailChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; a true flag calls parent.addView.
   */
  @NonNull
  public static ItemMoreInfoDetailChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the layout root itself for bind, with parent used just
    // for layout params; attaching, if asked, follows by hand.
    View root = inflater.inflate(R.layout.item_more_info_detail_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreInfoDetailChildBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.account;
      TextView account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = R.id.amount0;
      TextView amount0 = rootView.findViewById(id);
      if (amount0 == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // layoutContainer is a looked-up child, distinct from the root returned by getRoot().
      id = R.id.layout_container;
      LinearLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked, so a differently typed root throws
      // ClassCastException here even though all lookups passed.
      return new ItemMoreInfoDetailChildBinding((LinearLayout) rootView, account, amount0, desc,
          image, layoutContainer, name);
    }
    // id still holds the lookup that failed: with desc and name both absent, the message names
    // desc, which is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
