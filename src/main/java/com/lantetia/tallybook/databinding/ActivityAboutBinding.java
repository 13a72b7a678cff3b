/*
 * Holds typed references to the views of the activity_about layout, whose root must be a
 * TitleBarLayout. inflate builds the view tree detached, adds it to the parent only when asked,
 * then passes the root to bind. bind finds each required child by id in a fixed order and builds
 * the holder only when all five are found; otherwise it throws, naming the first id it could not
 * find.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.widget.TitleBarLayout;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final FrameLayout versionContainer;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  private ActivityAboutBinding(@NonNull TitleBarLayout rootView,
                               @NonNull FrameLayout versionContainer, @NonNull TextView textOne,
                               @NonNull TextView textTwo, @NonNull TextView textThree,
                               @NonNull TextView textFour) {
    this.rootView = rootView;
    this.versionContainer = versionContainer;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params for the root but returns the inflated root
    // rather than the parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before looking it up, so after a break id still holds the id that
    // failed; if t3 is absent, fl_version, t1 and t2 pass and the message names t3.
    missingId: {
      id = R.id.fl_version;
      FrameLayout versionContainer = (FrameLayout) rootView.findViewById(id);
      if (versionContainer == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView textOne = (TextView) rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView textTwo = (TextView) rootView.findViewById(id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.t3;
      TextView textThree = (TextView) rootView.findViewById(id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.t4;
      TextView textFour = (TextView) rootView.findViewById(id);
      if (textFour == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a TitleBarLayout, even
      // after every child was found.
      return new ActivityAboutBinding((TitleBarLayout) rootView, versionContainer, textOne, textTwo,
          textThree, textFour);
    }
    // getResourceName turns the int id into its package:type/name form so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
