/*
 * Gives typed access to the views of the activity_main layout, whose root is a DrawerLayout. A
 * caller either uses inflate, which builds the view tree and passes its root to bind, or uses bind
 * directly on a tree that already exists. bind looks up each required child by ID in a fixed
 * order. It then either returns an instance with every field set or throws, naming the first ID it
 * could not find.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lantetia.tallybook.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * This is the same object as drawerLayout; getRoot returns it so the caller can hand it to
   * setContentView or to a parent.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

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

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private so that every instance comes from bind, after each view has been checked for null.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout menuView, @NonNull BottomNavigationView navView,
      @NonNull RecyclerView recyclerView, @NonNull CircleImageView userIcon,
      @NonNull TextView userName, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.drawerLayout = drawerLayout;
    this.menuView = menuView;
    this.navView = navView;
    this.recyclerView = recyclerView;
    this.userIcon = userIcon;
    this.userName = userName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and comes back
   * detached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag is needed because LayoutInflater returns parent, not the layout root, when
    // asked to attach. Attaching is done by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error below.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; the block is left
    // any other way only through the return.
    missingId: {
      id = R.id.constraint;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The root is the drawer itself, so no lookup is done; a root of any other type fails here
      // with ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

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

      id = R.id.viewpager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six child lookups returned a view.
      return new ActivityMainBinding((DrawerLayout) rootView, constraintLayout, drawerLayout,
          menuView, navView, recyclerView, userIcon, userName, viewPager);
    }
    // getResourceName turns the int ID into its package:type/entry form, so a missing menu_view is
    // named in the message rather than shown as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
