/*
 * Binds the activity_webview layout, a TitleBarLayout root holding a WebView, to typed fields.
 * inflate creates the layout and calls bind, which casts the root, finds the WebView by ID, and
 * either returns the instance or throws with the missing ID.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.widget.TitleBarLayout;

public final class ActivityWebviewBinding implements ViewBinding {
  /**
   * Also stored as titlebar; both fields refer to the root passed to bind.
   */
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final TitleBarLayout titlebar;

  @NonNull
  public final WebView webview;

  private ActivityWebviewBinding(@NonNull TitleBarLayout rootView, @NonNull TitleBarLayout titlebar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.titlebar = titlebar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The root doubles as the titlebar, so it is cast rather than looked up; this cast runs
      // first and throws ClassCastException before any ID check if the root is another type.
      TitleBarLayout titlebar = (TitleBarLayout) rootView;

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityWebviewBinding((TitleBarLayout) rootView, titlebar, webview);
    }
    // Only the webview lookup can break out of the block, so this message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
