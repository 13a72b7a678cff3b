/*
 * Gives typed access to the views of the activity_search_bill layout, whose root is a
 * RelativeLayout. inflate creates the tree and passes its root to bind, or bind is called on an
 * existing tree. bind looks up five children by ID in order. It returns an instance only when all
 * five are found; otherwise it throws, naming the first missing ID.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;

public final class ActivitySearchBillBinding implements ViewBinding {
  /**
   * Unlike topLayout, this is the layout root; getRoot returns it for setContentView or for adding
   * to a parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView tipText;

  /**
   * Private so that every instance has passed the lookups in bind.
   */
  private ActivitySearchBillBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText searchEdit, @NonNull ImageView backImage,
      @NonNull RelativeLayout topLayout, @NonNull ListView listView,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.backImage = backImage;
    this.topLayout = topLayout;
    this.listView = listView;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent gives the root no container layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately because inflating with true would return parent rather than the
    // layout root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBillBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error below.
    int id;
    // The first lookup that returns null breaks to the throw below; the block is otherwise left
    // only by the return.
    missingId: {
      id = R.id.edit;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.text_tip;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      // The root is cast without a lookup; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivitySearchBillBinding((RelativeLayout) rootView, searchEdit, backImage,
          topLayout, listView, tipText);
    }
    // The ID is turned into its resource name, so a missing listView is reported by its entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
