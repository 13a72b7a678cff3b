/*
 * Holds typed references to the activity_account_book_manager layout: a TitleBarLayout root with a
 * SwipeRecyclerView and a tvOk text view. inflate creates the tree detached, attaches it to the
 * parent only on request, and delegates to bind. bind checks recyclerView first and tv_ok second,
 * and throws naming the first one absent.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.widget.TitleBarLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityAccountBookManagerBinding implements ViewBinding {
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final TextView tvOk;

  private ActivityAccountBookManagerBinding(@NonNull TitleBarLayout rootView,
                                            @NonNull SwipeRecyclerView recyclerView, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBookManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBookManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView yields the layout's own root, which bind casts
    // to TitleBarLayout.
    View root = inflater.inflate(R.layout.activity_account_book_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBookManagerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it pointing at the missing view; if only
    // tv_ok is absent, the message names tv_ok.
    missingId: {
      id = R.id.recyclerView;
      SwipeRecyclerView recyclerView = (SwipeRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast fails if the layout root is not a
      // TitleBarLayout.
      return new ActivityAccountBookManagerBinding((TitleBarLayout) rootView, recyclerView, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
