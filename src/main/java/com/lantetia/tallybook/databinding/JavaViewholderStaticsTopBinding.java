/*
 * Binds the R.layout.java_viewholder_statics_top tree, a RelativeLayout root holding twenty-two
 * named descendants: layouts, text views, two progress bars, a plain View, and a LineView and a
 * PieView from the app's own view package. Either inflate overload inflates the resource and hands
 * the root to bind. bind resolves every descendant by id in field declaration order, stops at the
 * first one absent and throws a NullPointerException with that id's resource name. Only when all
 * lookups succeed does the private constructor run, so a returned instance never holds a null
 * field and callers may read any view directly.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.java.view.LineView;
import com.lantetia.tallybook.java.view.PieView;

public final class JavaViewholderStaticsTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so its lookup accepts any view class under center_view and never throws
   * ClassCastException.
   */
  @NonNull
  public final View centerView;

  @NonNull
  public final TextView date;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final RelativeLayout layoutChoose;

  /**
   * LineView and PieView come from com.lantetia.tallybook.java.view, and their lookups cast to
   * those classes, so the layout must use them under lineView and pieView.
   */
  @NonNull
  public final LineView lineView;

  @NonNull
  public final PieView pieView;

  /**
   * progressShouru and progressZhichu are separate ProgressBar instances located by
   * progress_shouru and progress_zhichu; a view of another class under either id fails with
   * ClassCastException during bind.
   */
  @NonNull
  public final ProgressBar progressShouru;

  @NonNull
  public final ProgressBar progressZhichu;

  @NonNull
  public final TextView textChooseShouru;

  @NonNull
  public final TextView textChooseZhichu;

  @NonNull
  public final TextView textPaihangbangHeader;

  /**
   * Resolved from id text_rest_1, with an underscore before the digit, whereas layout1 to layout3
   * use ids without one.
   */
  @NonNull
  public final TextView textRest1;

  @NonNull
  public final TextView textZhanbiHeader;

  @NonNull
  public final TextView textZonglanAverage;

  @NonNull
  public final TextView textZonglanRest;

  @NonNull
  public final TextView textZonglanShouru;

  @NonNull
  public final TextView textZonglanZhichu;

  @NonNull
  public final TextView textZoushiHeader;

  @NonNull
  public final LinearLayout zhichuLayout;

  /**
   * Only bind calls this, after every argument has been found, so it stores the references without
   * checking them.
   */
  private JavaViewholderStaticsTopBinding(@NonNull RelativeLayout rootView,
      @NonNull View centerView, @NonNull TextView date, @NonNull RelativeLayout dateLayout,
      @NonNull RelativeLayout layout1, @NonNull LinearLayout layout2,
      @NonNull LinearLayout layout3, @NonNull RelativeLayout layoutChoose,
      @NonNull LineView lineView, @NonNull PieView pieView, @NonNull ProgressBar progressShouru,
      @NonNull ProgressBar progressZhichu, @NonNull TextView textChooseShouru,
      @NonNull TextView textChooseZhichu, @NonNull TextView textPaihangbangHeader,
      @NonNull TextView textRest1, @NonNull TextView textZhanbiHeader,
      @NonNull TextView textZonglanAverage, @NonNull TextView textZonglanRest,
      @NonNull TextView textZonglanShouru, @NonNull TextView textZonglanZhichu,
      @NonNull TextView textZoushiHeader, @NonNull LinearLayout zhichuLayout) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.date = date;
    this.dateLayout = dateLayout;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layoutChoose = layoutChoose;
    this.lineView = lineView;
    this.pieView = pieView;
    this.progressShouru = progressShouru;
    this.progressZhichu = progressZhichu;
    this.textChooseShouru = textChooseShouru;
    this.textChooseZhichu = textChooseZhichu;
    this.textPaihangbangHeader = textPaihangbangHeader;
    this.textRest1 = textRest1;
    this.textZhanbiHeader = textZhanbiHeader;
    this.textZonglanAverage = textZonglanAverage;
    this.textZonglanRest = textZonglanRest;
    this.textZonglanShouru = textZonglanShouru;
    this.textZonglanZhichu = textZonglanZhichu;
    this.textZoushiHeader = textZoushiHeader;
    this.zhichuLayout = zhichuLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JavaViewholderStaticsTopBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without a container to supply layout params and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JavaViewholderStaticsTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so attachment depends only on attachToParent; with a true
    // flag the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.java_viewholder_statics_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JavaViewholderStaticsTopBinding bind(@NonNull View rootView) {
    int id;
    // Twenty-two lookups share one exit: each failure sets id and breaks out of the block, so the
    // throw below sees the first absent view in declaration order. If date_layout and layout3 were
    // both missing, id would be R.id.date_layout and layout3 would never be searched.
    missingId: {
      View centerView = rootView.findViewById(R.id.center_view);
      if (centerView == null) {
        id = R.id.center_view;
        break missingId;
      }

      TextView date = rootView.findViewById(R.id.date);
      if (date == null) {
        id = R.id.date;
        break missingId;
      }

      RelativeLayout dateLayout = rootView.findViewById(R.id.date_layout);
      if (dateLayout == null) {
        id = R.id.date_layout;
        break missingId;
      }

      RelativeLayout layout1 = rootView.findViewById(R.id.layout1);
      if (layout1 == null) {
        id = R.id.layout1;
        break missingId;
      }

      LinearLayout layout2 = rootView.findViewById(R.id.layout2);
      if (layout2 == null) {
        id = R.id.layout2;
        break missingId;
      }

      LinearLayout layout3 = rootView.findViewById(R.id.layout3);
      if (layout3 == null) {
        id = R.id.layout3;
        break missingId;
      }

      RelativeLayout layoutChoose = rootView.findViewById(R.id.layout_choose);
      if (layoutChoose == null) {
        id = R.id.layout_choose;
        break missingId;
      }

      // This id is camel-case, unlike the snake_case ids around it, so renaming it in the layout
      // means changing both the lookup and the id in the check.
      LineView lineView = rootView.findViewById(R.id.lineView);
      if (lineView == null) {
        id = R.id.lineView;
        break missingId;
      }

      PieView pieView = rootView.findViewById(R.id.pieView);
      if (pieView == null) {
        id = R.id.pieView;
        break missingId;
      }

      ProgressBar progressShouru = rootView.findViewById(R.id.progress_shouru);
      if (progressShouru == null) {
        id = R.id.progress_shouru;
        break missingId;
      }

      ProgressBar progressZhichu = rootView.findViewById(R.id.progress_zhichu);
      if (progressZhichu == null) {
        id = R.id.progress_zhichu;
        break missingId;
      }

      TextView textChooseShouru = rootView.findViewById(R.id.text_choose_shouru);
      if (textChooseShouru == null) {
        id = R.id.text_choose_shouru;
        break missingId;
      }

      TextView textChooseZhichu = rootView.findViewById(R.id.text_choose_zhichu);
      if (textChooseZhichu == null) {
        id = R.id.text_choose_zhichu;
        break missingId;
      }

      TextView textPaihangbangHeader = rootView.findViewById(R.id.text_paihangbang_header);
      if (textPaihangbangHeader == null) {
        id = R.id.text_paihangbang_header;
        break missingId;
      }

      TextView textRest1 = rootView.findViewById(R.id.text_rest_1);
      if (textRest1 == null) {
        id = R.id.text_rest_1;
        break missingId;
      }

      TextView textZhanbiHeader = rootView.findViewById(R.id.text_zhanbi_header);
      if (textZhanbiHeader == null) {
        id = R.id.text_zhanbi_header;
        break missingId;
      }

      TextView textZonglanAverage = rootView.findViewById(R.id.text_zonglan_average);
      if (textZonglanAverage == null) {
        id = R.id.text_zonglan_average;
        break missingId;
      }

      TextView textZonglanRest = rootView.findViewById(R.id.text_zonglan_rest);
      if (textZonglanRest == null) {
        id = R.id.text_zonglan_rest;
        break missingId;
      }

      TextView textZonglanShouru = rootView.findViewById(R.id.text_zonglan_shouru);
      if (textZonglanShouru == null) {
        id = R.id.text_zonglan_shouru;
        break missingId;
      }

      TextView textZonglanZhichu = rootView.findViewById(R.id.text_zonglan_zhichu);
      if (textZonglanZhichu == null) {
        id = R.id.text_zonglan_zhichu;
        break missingId;
      }

      TextView textZoushiHeader = rootView.findViewById(R.id.text_zoushi_header);
      if (textZoushiHeader == null) {
        id = R.id.text_zoushi_header;
        break missingId;
      }

      LinearLayout zhichuLayout = rootView.findViewById(R.id.zhichu_layout);
      if (zhichuLayout == null) {
        id = R.id.zhichu_layout;
        break missingId;
      }

      // The root cast comes after every lookup, so a root that is not a RelativeLayout passes all
      // checks and then throws ClassCastException here.
      return new JavaViewholderStaticsTopBinding((RelativeLayout) rootView, centerView, date,
          dateLayout, layout1, layout2, layout3, layoutChoose, lineView, pieView, progressShouru,
          progressZhichu, textChooseShouru, textChooseZhichu, textPaihangbangHeader, textRest1,
          textZhanbiHeader, textZonglanAverage, textZonglanRest, textZonglanShouru,
          textZonglanZhichu, textZoushiHeader, zhichuLayout);
    }
    // The message carries the resource name rather than the raw integer id; for example, it ends
    // in id/zhichu_layout when that is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
