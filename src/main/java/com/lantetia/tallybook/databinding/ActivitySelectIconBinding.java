/*
 * Gives typed access to the activity_select_icon layout: a TitleBarLayout root holding one
 * RecyclerView. inflate builds the tree and passes its root to bind, or bind is called on an
 * existing one. bind returns an instance only when the RecyclerView is present and otherwise
 * throws naming its ID.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.widget.TitleBarLayout;

public final class ActivitySelectIconBinding implements ViewBinding {
  /**
   * This is the same object as titleBar; getRoot returns it for setContentView or for adding to a
   * parent.
   */
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBarLayout titleBar;

  private ActivitySelectIconBinding(@NonNull TitleBarLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so bind receives the layout root rather than parent. A non-null
    // parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectIconBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the throw can name it.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is needed because the root is the title bar; a different root type throws
      // ClassCastException.
      TitleBarLayout titleBar = (TitleBarLayout) rootView;

      return new ActivitySelectIconBinding((TitleBarLayout) rootView, recyclerView, titleBar);
    }
    // Only reached when the RecyclerView is missing; its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
