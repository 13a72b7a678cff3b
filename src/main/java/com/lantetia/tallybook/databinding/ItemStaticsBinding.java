/*
 * Holds typed references to the child views of an R.layout.item_statics tree under a
 * RelativeLayout root. Callers either inflate the resource, optionally adding it to a parent, or
 * hand an existing root to bind. Both paths end in bind, which resolves every child by id and only
 * then calls the private constructor, so no field is ever null on a returned instance.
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

public final class ItemStaticsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView percent;

  @NonNull
  public final ProgressBar progress;

  private ItemStaticsBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull ImageView image, @NonNull ImageView indicator, @NonNull TextView name,
      @NonNull TextView percent, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.amount = amount;
    this.image = image;
    this.indicator = indicator;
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
  public static ItemStaticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStaticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view, which leaves attachment to this method's own flag.
    View root = inflater.inflate(R.layout.item_statics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStaticsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order inside a labeled block, and the first null records its id and
    // breaks out, skipping the rest. For example, if amount and image resolve but indicator does
    // not, id becomes R.id.indicator and the message below ends with a name of the form
    // package:id/indicator.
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

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // wrong root type would be.
      return new ItemStaticsBinding((RelativeLayout) rootView, amount, image, indicator, name,
          percent, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
