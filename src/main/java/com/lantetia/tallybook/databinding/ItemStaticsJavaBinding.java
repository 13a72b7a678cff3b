/*
 * Binds an R.layout.item_statics_java tree rooted at a RelativeLayout and holds final references
 * to seven of its descendants, among them an inner RelativeLayout, layoutContainer. Both inflate
 * overloads end in bind. bind looks up each descendant by id, fails fast on the first absent one
 * with a NullPointerException naming it, and only then builds the instance, so callers can read
 * any field without null checks.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;

public final class ItemStaticsJavaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView percent;

  @NonNull
  public final ProgressBar progress;

  private ItemStaticsJavaBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull ImageView image, @NonNull ImageView indicator,
      @NonNull RelativeLayout layoutContainer, @NonNull TextView name, @NonNull TextView percent,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.amount = amount;
    this.image = image;
    this.indicator = indicator;
    this.layoutContainer = layoutContainer;
    this.name = name;
    this.percent = percent;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStaticsJavaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no container to build layout params from for the root, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStaticsJavaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_statics_java, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStaticsJavaBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup store its id and jump straight to the shared throw
    // below; reaching the return means all seven lookups succeeded.
    missingId: {
      TextView amount = rootView.findViewById(R.id.amount);
      if (amount == null) {
        id = R.id.amount;
        break missingId;
      }

      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      ImageView indicator = rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        id = R.id.indicator;
        break missingId;
      }

      // The assignment casts the result of findViewById to RelativeLayout, so a different view
      // class under this id throws ClassCastException rather than the missing-view error.
      RelativeLayout layoutContainer = rootView.findViewById(R.id.layout_container);
      if (layoutContainer == null) {
        id = R.id.layout_container;
        break missingId;
      }

      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        id = R.id.name;
        break missingId;
      }

      TextView percent = rootView.findViewById(R.id.percent);
      if (percent == null) {
        id = R.id.percent;
        break missingId;
      }

      ProgressBar progress = rootView.findViewById(R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }

      // The root cast happens last, so a root of another class passes every lookup and then throws
      // ClassCastException here.
      return new ItemStaticsJavaBinding((RelativeLayout) rootView, amount, image, indicator,
          layoutContainer, name, percent, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
