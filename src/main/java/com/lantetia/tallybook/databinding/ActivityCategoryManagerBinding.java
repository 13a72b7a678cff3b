/*
 * Holds typed references to the activity_category_manager layout: a TitleBarLayout root with a
 * RecyclerView, a tips text view and a tvOk text view. inflate creates the tree detached, attaches
 * it to the parent only when asked, and passes the root to bind. bind resolves recyclerView, tips
 * and tv_ok in that order and throws naming the first one absent.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.widget.TitleBarLayout;

public final class ActivityCategoryManagerBinding implements ViewBinding {
  @NonNull
  private final TitleBarLayout rootView;

  /**
   * A plain RecyclerView here, while activity_account_book_manager binds the same id as
   * SwipeRecyclerView; the type follows the layout being bound.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView tvOk;

  private ActivityCategoryManagerBinding(@NonNull TitleBarLayout rootView,
                                         @NonNull RecyclerView recyclerView, @NonNull TextView tips, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tips = tips;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself rather than the parent, as the cast in bind
    // needs.
    View root = inflater.inflate(R.layout.activity_category_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first; if tips is missing, recyclerView has passed and the
    // message names tips.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = (TextView) rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast needs the layout root to be a
      // TitleBarLayout.
      return new ActivityCategoryManagerBinding((TitleBarLayout) rootView, recyclerView, tips,
          tvOk);
    }
    // Converts the recorded id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
