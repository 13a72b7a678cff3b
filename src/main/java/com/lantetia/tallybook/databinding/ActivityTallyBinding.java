/*
 * Holds typed references to the views of the activity_tally layout, so callers reach them without
 * repeated lookups. Either inflate overload builds the layout and hands the root to bind. bind
 * finds each required view by ID in a fixed order and fails with the ID of the first one absent.
 * Otherwise it passes all of them to the private constructor, and the instance is then read
 * through its public final fields and getRoot.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.widget.LimitEditText;
import com.lantetia.tallybook.widget.TitleBarLayout;
import com.lantetia.tallybook.widget.VirtualKeyboardViewEx;

public final class ActivityTallyBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot; bind casts it to
   * FrameLayout, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView i1;

  @NonNull
  public final TextView i2;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView managerSetting;

  @NonNull
  public final RecyclerView recyclerView0;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final EditText remark;

  @NonNull
  public final TextView s1;

  @NonNull
  public final TextView s2;

  @NonNull
  public final LimitEditText textAmount;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TitleBarLayout titlebar;

  @NonNull
  public final TextView tvExpense;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final VirtualKeyboardViewEx virtualKeyboardView;

  private ActivityTallyBinding(@NonNull FrameLayout rootView, @NonNull TextView i1,
      @NonNull TextView i2, @NonNull LinearLayout llContainer, @NonNull TextView managerSetting,
      @NonNull RecyclerView recyclerView0, @NonNull RecyclerView recyclerView1,
      @NonNull EditText remark, @NonNull TextView s1, @NonNull TextView s2,
      @NonNull LimitEditText textAmount, @NonNull TextView tips, @NonNull TitleBarLayout titlebar,
      @NonNull TextView tvExpense, @NonNull TextView tvTime,
      @NonNull VirtualKeyboardViewEx virtualKeyboardView) {
    this.rootView = rootView;
    this.i1 = i1;
    this.i2 = i2;
    this.llContainer = llContainer;
    this.managerSetting = managerSetting;
    this.recyclerView0 = recyclerView0;
    this.recyclerView1 = recyclerView1;
    this.remark = remark;
    this.s1 = s1;
    this.s2 = s2;
    this.textAmount = textAmount;
    this.tips = tips;
    this.titlebar = titlebar;
    this.tvExpense = tvExpense;
    this.tvTime = tvTime;
    this.virtualKeyboardView = virtualKeyboardView;
  }

  /**
   * Returns the same FrameLayout that was passed to bind; the override narrows the ViewBinding
   * return type from View so callers get the concrete root type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached layout: with no parent the root gets no layout params from a container
   * and is not added anywhere.
   */
  @NonNull
  public static ActivityTallyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false; with true and a null parent, the
   * addView call throws a NullPointerException.
   */
  @NonNull
  public static ActivityTallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root rather than
    // the parent, which bind needs; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_tally, parent, false);
    // Attaching by hand after inflation gives the same tree as inflating attached while keeping
    // the returned view the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere too, as long as it is a FrameLayout holding all fifteen
   * IDs; findViewById searches the view and its descendants, and a view of the wrong class under
   * an ID fails with a ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityTallyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // id is reassigned before each lookup, so when a break leaves the block it still holds the ID
    // that failed; if tips is absent, the first ten lookups succeed and the exception names the
    // tips ID.
    missingId: {
      id = R.id.i1;
      TextView i1 = rootView.findViewById(id);
      if (i1 == null) {
        break missingId;
      }

      id = R.id.i2;
      TextView i2 = rootView.findViewById(id);
      if (i2 == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.manager_setting;
      TextView managerSetting = rootView.findViewById(id);
      if (managerSetting == null) {
        break missingId;
      }

      id = R.id.recyclerView0;
      RecyclerView recyclerView0 = rootView.findViewById(id);
      if (recyclerView0 == null) {
        break missingId;
      }

      id = R.id.recyclerView1;
      RecyclerView recyclerView1 = rootView.findViewById(id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = rootView.findViewById(id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.s1;
      TextView s1 = rootView.findViewById(id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.s2;
      TextView s2 = rootView.findViewById(id);
      if (s2 == null) {
        break missingId;
      }

      // The variable's type decides the cast, so the view under textAmount must be a LimitEditText
      // or a subclass.
      id = R.id.textAmount;
      LimitEditText textAmount = rootView.findViewById(id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarLayout titlebar = rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_expense;
      TextView tvExpense = rootView.findViewById(id);
      if (tvExpense == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Last lookup; getting past it means all fifteen views were found.
      id = R.id.virtualKeyboardView;
      VirtualKeyboardViewEx virtualKeyboardView = rootView.findViewById(id);
      if (virtualKeyboardView == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a missing ID is reported before
      // a wrong root type would be.
      return new ActivityTallyBinding((FrameLayout) rootView, i1, i2, llContainer, managerSetting,
          recyclerView0, recyclerView1, remark, s1, s2, textAmount, tips, titlebar, tvExpense,
          tvTime, virtualKeyboardView);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its full resource name
    // for the message and itself throws if the resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers see the same exception type as a null
    // dereference but with the layout ID named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
