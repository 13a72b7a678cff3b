/*
 * Binds the views of the activity_user_setting layout, whose root is a TitleBarLayout, to typed
 * fields. Both inflate overloads end in bind, which looks up six child views by ID, stops at the
 * first one missing and reports its ID, then builds the instance. The root itself serves as the
 * titlebar field, so getRoot and titlebar return the same object.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.widget.TitleBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityUserSettingBinding implements ViewBinding {
  /**
   * Same object as titlebar; bind casts the given view to TitleBarLayout for both.
   */
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final LinearLayout avatar;

  @NonNull
  public final TextView cancellation;

  @NonNull
  public final LinearLayout exitLogin;

  @NonNull
  public final CircleImageView ivavatar;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final TextView name;

  @NonNull
  public final TitleBarLayout titlebar;

  private ActivityUserSettingBinding(@NonNull TitleBarLayout rootView, @NonNull LinearLayout avatar,
      @NonNull TextView cancellation, @NonNull LinearLayout exitLogin,
      @NonNull CircleImageView ivavatar, @NonNull LinearLayout llName, @NonNull TextView name,
      @NonNull TitleBarLayout titlebar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cancellation = cancellation;
    this.exitLogin = exitLogin;
    this.ivavatar = ivavatar;
    this.llName = llName;
    this.name = name;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the view is added with parent.addView after
   * inflation rather than by the inflater.
   */
  @NonNull
  public static ActivityUserSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks avatar, cancellation, exitLogin, ivavatar, ll_name and name in that order; the view
   * under ivavatar must be a CircleImageView or its assignment throws ClassCastException.
   */
  @NonNull
  public static ActivityUserSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Holds the latest looked-up ID so the code after the block can name the one that was missing.
    missingId: {
      id = R.id.avatar;
      LinearLayout avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cancellation;
      TextView cancellation = rootView.findViewById(id);
      if (cancellation == null) {
        break missingId;
      }

      id = R.id.exitLogin;
      LinearLayout exitLogin = rootView.findViewById(id);
      if (exitLogin == null) {
        break missingId;
      }

      id = R.id.ivavatar;
      CircleImageView ivavatar = rootView.findViewById(id);
      if (ivavatar == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = rootView.findViewById(id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // No lookup here: the titlebar is the root view, so this cast replaces a findViewById and
      // needs no null check; a root of another type throws ClassCastException.
      TitleBarLayout titlebar = (TitleBarLayout) rootView;

      return new ActivityUserSettingBinding((TitleBarLayout) rootView, avatar, cancellation,
          exitLogin, ivavatar, llName, name, titlebar);
    }
    // Runs only after a break; a layout without ll_name, for instance, gets past the first four
    // lookups and reports ll_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
