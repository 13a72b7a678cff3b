/*
 * Binds the fake_dislike_dialog layout, which holds one TTDislikeListView inside a LinearLayout
 * root. inflate creates the views and bind checks the single child, so a binding exists only when
 * that child is present.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.lantetia.tallybook.R;

public final class FakeDislikeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under the id dislike_listview; the field name differs from the id.
   */
  @NonNull
  public final TTDislikeListView dislikeListView;

  private FakeDislikeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TTDislikeListView dislikeListView) {
    this.rootView = rootView;
    this.dislikeListView = dislikeListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FakeDislikeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FakeDislikeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fake_dislike_dialog, parent, false);
    // parent must be non-null when attachToParent is true; the layout is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FakeDislikeDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.dislike_listview;
      TTDislikeListView dislikeListView = (TTDislikeListView) rootView.findViewById(id);
      if (dislikeListView == null) {
        break missingId;
      }

      return new FakeDislikeDialogBinding((LinearLayout) rootView, dislikeListView);
    }
    // With only one lookup, reaching this line always means dislike_listview was absent, so id
    // holds R.id.dislike_listview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
