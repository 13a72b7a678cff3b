/*
 * Holds typed references to fragment_user's views, including a CircleImageView from a library.
 * inflate builds the ScrollView-rooted layout and hands it to bind, which checks nine ids in turn
 * and throws on the first missing one, so a returned binding has every field non-null. getRoot
 * exposes the ScrollView for use as the fragment's view.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views of fragment_user: the login header (loginLayout, userIcon, nicknameText) and the rows
 * below it.
 */
public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final TextView categoryManagerText;

  @NonNull
  public final TextView connectText;

  @NonNull
  public final TextView dataUpdateText;

  @NonNull
  public final TextView giveStarText;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView shareText;

  /**
   * Filled from the avatar_icon id, not a user_icon one; the field name and the id differ.
   */
  @NonNull
  public final CircleImageView userIcon;

  /**
   * Private, so instances come only from bind after every lookup succeeded.
   */
  private FragmentUserBinding(@NonNull ScrollView rootView, @NonNull TextView aboutText,
      @NonNull TextView categoryManagerText, @NonNull TextView connectText,
      @NonNull TextView dataUpdateText, @NonNull TextView giveStarText,
      @NonNull LinearLayout loginLayout, @NonNull TextView nicknameText,
      @NonNull TextView shareText, @NonNull CircleImageView userIcon) {
    this.rootView = rootView;
    this.aboutText = aboutText;
    this.categoryManagerText = categoryManagerText;
    this.connectText = connectText;
    this.dataUpdateText = dataUpdateText;
    this.giveStarText = giveStarText;
    this.loginLayout = loginLayout;
    this.nicknameText = nicknameText;
    this.shareText = shareText;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, as Activity content views are set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params. Adding below needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    // With attachToParent true and parent null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Only the first absent view in this order is reported, even when several are missing.
    missingId: {
      id = R.id.about_text;
      TextView aboutText = (TextView) rootView.findViewById(id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.category_manager_text;
      TextView categoryManagerText = (TextView) rootView.findViewById(id);
      if (categoryManagerText == null) {
        break missingId;
      }

      id = R.id.connect_text;
      TextView connectText = (TextView) rootView.findViewById(id);
      if (connectText == null) {
        break missingId;
      }

      id = R.id.data_update_text;
      TextView dataUpdateText = (TextView) rootView.findViewById(id);
      if (dataUpdateText == null) {
        break missingId;
      }

      id = R.id.give_star_text;
      TextView giveStarText = (TextView) rootView.findViewById(id);
      if (giveStarText == null) {
        break missingId;
      }

      id = R.id.login_layout;
      // login_layout must be a LinearLayout in the XML; another view type there throws
      // ClassCastException here instead of the missing-view error.
      LinearLayout loginLayout = (LinearLayout) rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.nickname_text;
      TextView nicknameText = (TextView) rootView.findViewById(id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = (TextView) rootView.findViewById(id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.avatar_icon;
      // The cast needs the XML to use the CircleImageView class at avatar_icon; a plain ImageView
      // there throws ClassCastException.
      CircleImageView userIcon = (CircleImageView) rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      // Root must be a ScrollView, or this cast throws.
      return new FragmentUserBinding((ScrollView) rootView, aboutText, categoryManagerText,
          connectText, dataUpdateText, giveStarText, loginLayout, nicknameText, shareText,
          userIcon);
    }
    // The message carries the resource name, which is easier to find in the layout than the
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
