/*
 * Holds direct references to the two image views, content and select, in the item_cover layout,
 * whose root is a RelativeLayout. The inflate overloads create the tree and delegate to bind. bind
 * resolves both children by id and throws if either is absent, so a returned holder always has
 * every field set.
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

public final class ItemCoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView content;

  @NonNull
  public final ImageView select;

  private ItemCoverBinding(@NonNull RelativeLayout rootView, @NonNull ImageView content,
      @NonNull ImageView select) {
    this.rootView = rootView;
    this.content = content;
    this.select = select;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself for bind; the
    // optional parent is used only for layout params unless attachToParent adds the root
    // explicitly.
    View root = inflater.inflate(R.layout.item_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoverBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.content;
      ImageView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so binding a view of another type
      // fails here with ClassCastException rather than the missing-view message.
      return new ItemCoverBinding((RelativeLayout) rootView, content, select);
    }
    // Lookups run content then select, so if both are absent, only content is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
