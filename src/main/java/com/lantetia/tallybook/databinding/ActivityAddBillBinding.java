/*
 * Holds typed references to the sixteen views of the activity_add_bill layout, whose root is a
 * FrameLayout rather than the TitleBarLayout used by the sibling holders. inflate creates the tree
 * detached, adds it to the parent only when asked, and passes the root to bind. bind finds fifteen
 * children by id, one after another, and builds the holder only when all are present; the first
 * absent id ends the lookups and is named in a NullPointerException. The title bar here is a
 * LinearLayout found by id, not the root.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.widget.LimitEditText;
import com.lantetia.tallybook.widget.VirtualKeyboardViewEx;

public final class ActivityAddBillBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot() and typed as FrameLayout because bind casts it that
   * way.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Kept as a plain View with no cast, so any view type with this id is accepted.
   */
  @NonNull
  public final View centerDivider;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView managerSetting;

  @NonNull
  public final EditText remark;

  /**
   * Bound from s1, and secondSwitch from s2, both as TextView; activity_add_category binds the
   * same ids as ImageView, so the type depends on which layout is bound.
   */
  @NonNull
  public final TextView firstSwitch;

  @NonNull
  public final TextView secondSwitch;

  /**
   * selectIncome and selectExpense are kept as plain View, so bind does no cast for them.
   */
  @NonNull
  public final View selectIncome;

  @NonNull
  public final View selectExpense;

  /**
   * Typed as LimitEditText, so the view with id textAmount must be that class or a subclass, or
   * the cast in bind throws ClassCastException.
   */
  @NonNull
  public final LimitEditText textAmount;

  @NonNull
  public final TextView tips;

  /**
   * Found by id inside the tree and typed as LinearLayout, unlike the sibling holders where the
   * title bar is the root itself.
   */
  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvExpense;

  @NonNull
  public final VirtualKeyboardViewEx virtualKeyboard;

  private ActivityAddBillBinding(@NonNull FrameLayout rootView, @NonNull View centerDivider,
                                 @NonNull GridView gridView, @NonNull ImageView imgBack,
                                 @NonNull TextView managerSetting, @NonNull EditText remark,
                                 @NonNull TextView firstSwitch, @NonNull TextView secondSwitch,
                                 @NonNull View selectIncome, @NonNull View selectExpense,
                                 @NonNull LimitEditText textAmount, @NonNull TextView tips,
                                 @NonNull LinearLayout titleBar, @NonNull TextView tvIncome,
                                 @NonNull TextView tvExpense,
                                 @NonNull VirtualKeyboardViewEx virtualKeyboard) {
    this.rootView = rootView;
    this.centerDivider = centerDivider;
    this.gridView = gridView;
    this.imgBack = imgBack;
    this.managerSetting = managerSetting;
    this.remark = remark;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.selectIncome = selectIncome;
    this.selectExpense = selectExpense;
    this.textAmount = textAmount;
    this.tips = tips;
    this.titleBar = titleBar;
    this.tvIncome = tvIncome;
    this.tvExpense = tvExpense;
    this.virtualKeyboard = virtualKeyboard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated FrameLayout itself, with layout params taken from the
    // parent when one is given.
    View root = inflater.inflate(R.layout.activity_add_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBillBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from centerdivider to virtualKeyboardView, and id is set before each one; if
    // both tips and remark were absent, remark comes first, so the message names remark.
    missingId: {
      id = R.id.centerdivider;
      View centerDivider = rootView.findViewById(id);
      if (centerDivider == null) {
        break missingId;
      }

      id = R.id.gridView;
      GridView gridView = (GridView) rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = (ImageView) rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.manager_setting;
      TextView managerSetting = (TextView) rootView.findViewById(id);
      if (managerSetting == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = (EditText) rootView.findViewById(id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.s1;
      TextView firstSwitch = (TextView) rootView.findViewById(id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.s2;
      TextView secondSwitch = (TextView) rootView.findViewById(id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.select_shouru;
      View selectIncome = rootView.findViewById(id);
      if (selectIncome == null) {
        break missingId;
      }

      id = R.id.select_zhichu;
      View selectExpense = rootView.findViewById(id);
      if (selectExpense == null) {
        break missingId;
      }

      id = R.id.textAmount;
      LimitEditText textAmount = (LimitEditText) rootView.findViewById(id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = (TextView) rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.titlebar;
      LinearLayout titleBar = (LinearLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_shouru;
      TextView tvIncome = (TextView) rootView.findViewById(id);
      if (tvIncome == null) {
        break missingId;
      }

      id = R.id.tv_zhichu;
      TextView tvExpense = (TextView) rootView.findViewById(id);
      if (tvExpense == null) {
        break missingId;
      }

      id = R.id.virtualKeyboardView;
      // A view with this id that is not a VirtualKeyboardViewEx throws ClassCastException instead
      // of the missing-view error.
      VirtualKeyboardViewEx virtualKeyboard = (VirtualKeyboardViewEx) rootView.findViewById(id);
      if (virtualKeyboard == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root cast then needs the layout root
      // to be a FrameLayout.
      return new ActivityAddBillBinding((FrameLayout) rootView, centerDivider, gridView, imgBack,
          managerSetting, remark, firstSwitch, secondSwitch, selectIncome, selectExpense,
          textAmount, tips, titleBar, tvIncome, tvExpense, virtualKeyboard);
    }
    // Turns the id left by the failed step into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
