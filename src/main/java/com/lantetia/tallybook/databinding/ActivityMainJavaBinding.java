/*
 * Gives typed access to the views of the activity_main_java layout: a DrawerLayout root holding a
 * FrameLayout, a bottom navigation bar, a list and a user icon and name. inflate builds the tree
 * and passes its root to bind; bind can also be called alone on an existing tree. bind checks each
 * required child in turn and stops at the first missing one, so a returned binding never holds a
 * null field.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lantetia.tallybook.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityMainJavaBinding implements ViewBinding {
  /**
   * This is the same object as drawerLayout; getRoot hands it back for setContentView or for
   * adding to a parent.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Found under the ID fragement_frame, spelled as it stands in the layout.
   */
  @NonNull
  public final FrameLayout fragmentFrame;

  @NonNull
  public final LinearLayout menuView;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CircleImageView userIcon;

  @NonNull
  public final TextView userName;

  /**
   * Private so instances only come from bind, which has already found every view.
   */
  private ActivityMainJavaBinding(@NonNull DrawerLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout fragmentFrame, @NonNull LinearLayout menuView,
      @NonNull BottomNavigationView navView, @NonNull RecyclerView recyclerView,
      @NonNull CircleImageView userIcon, @NonNull TextView userName) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.drawerLayout = drawerLayout;
    this.fragmentFrame = fragmentFrame;
    this.menuView = menuView;
    this.navView = navView;
    this.recyclerView = recyclerView;
    this.userIcon = userIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainJavaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainJavaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, since inflating with true would return parent instead of
    // the layout root. The manual addView below needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_main_java, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainJavaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error below.
    int id;
    // A failed lookup breaks to the throw below, with id still set to that lookup, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.constraint;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The root doubles as the drawer, so no lookup is done; any other root type throws
      // ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The ID must stay spelled as in the layout, or the lookup returns null and bind throws.
      id = R.id.fragement_frame;
      FrameLayout fragmentFrame = rootView.findViewById(id);
      if (fragmentFrame == null) {
        break missingId;
      }

      id = R.id.menu_view;
      LinearLayout menuView = rootView.findViewById(id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.user_icon;
      CircleImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Reached only after all six child lookups succeed.
      return new ActivityMainJavaBinding((DrawerLayout) rootView, constraintLayout, drawerLayout,
          fragmentFrame, menuView, navView, recyclerView, userIcon, userName);
    }
    // getResourceName gives the full entry name for id, for example the nav_view entry when the
    // navigation bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
