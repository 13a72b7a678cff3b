/*
 * Binds the fragment_home layout, a RelativeLayout root with fifteen required children: a
 * RecyclerView, a CardView, a FloatingActionButton, several containers and text views. inflate
 * builds the tree from the layout and passes it to bind. bind resolves every child by id in a
 * fixed order and builds the binding only if none is missing; otherwise it throws with the first
 * absent id.
 */
package com.lantetia.tallybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lantetia.tallybook.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a RelativeLayout, and getRoot returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout ad2;

  @NonNull
  public final FloatingActionButton add;

  @NonNull
  public final TextView balance;

  /**
   * Resolved from the id cardview, in lower case, unlike the camel-case field name.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout flBg;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * The id recyclerView is used as written, while ids such as tv_account_name become camel-case
   * fields.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView seeMore;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvExpense;

  @NonNull
  public final TextView tvIncome;

  /**
   * Sixteen parameters, eight of them TextView. bind is the only caller, so the argument order
   * there must track this list exactly, or views land in the wrong fields without a compile error.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout ad2,
      @NonNull FloatingActionButton add, @NonNull TextView balance, @NonNull CardView cardView,
      @NonNull FrameLayout flBg, @NonNull ImageView ivMenu, @NonNull LinearLayout llContainer,
      @NonNull RecyclerView recyclerView, @NonNull TextView seeMore,
      @NonNull TextView tvAccountName, @NonNull TextView tvDate, @NonNull TextView tvDesc,
      @NonNull TextView tvEmpty, @NonNull TextView tvExpense, @NonNull TextView tvIncome) {
    this.rootView = rootView;
    this.ad2 = ad2;
    this.add = add;
    this.balance = balance;
    this.cardView = cardView;
    this.flBg = flBg;
    this.ivMenu = ivMenu;
    this.llContainer = llContainer;
    this.recyclerView = recyclerView;
    this.seeMore = seeMore;
    this.tvAccountName = tvAccountName;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvEmpty = tvEmpty;
    this.tvExpense = tvExpense;
    this.tvIncome = tvIncome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached; the root's layout_width and
    // layout_height are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the RelativeLayout root of fragment_home, so the cast
    // in bind succeeds; when parent is given it still provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Fifteen lookups run in sequence. If, for example, tv_date were missing, the block is left
    // with id equal to R.id.tv_date, and tv_desc through tv_income are never searched.
    missingId: {
      id = R.id.ad2;
      RelativeLayout ad2 = (RelativeLayout) rootView.findViewById(id);
      if (ad2 == null) {
        break missingId;
      }

      id = R.id.add;
      // The cast requires this id to be a FloatingActionButton or a subclass; any other view type
      // here throws ClassCastException instead of the missing-view exception.
      FloatingActionButton add = (FloatingActionButton) rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = (TextView) rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.cardview;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.fl_bg;
      FrameLayout flBg = (FrameLayout) rootView.findViewById(id);
      if (flBg == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = (ImageView) rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = (LinearLayout) rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.see_more;
      TextView seeMore = (TextView) rootView.findViewById(id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.tv_account_name;
      TextView tvAccountName = (TextView) rootView.findViewById(id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = (TextView) rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_expense;
      TextView tvExpense = (TextView) rootView.findViewById(id);
      if (tvExpense == null) {
        break missingId;
      }

      id = R.id.tv_income;
      TextView tvIncome = (TextView) rootView.findViewById(id);
      if (tvIncome == null) {
        break missingId;
      }

      // Reached only after all fifteen views were found, so every field of the result is non-null.
      // The root cast also requires fragment_home's root to be a RelativeLayout.
      return new FragmentHomeBinding((RelativeLayout) rootView, ad2, add, balance, cardView, flBg,
          ivMenu, llContainer, recyclerView, seeMore, tvAccountName, tvDate, tvDesc, tvEmpty,
          tvExpense, tvIncome);
    }
    // getResourceName returns the full package:type/entry form, e.g.
    // com.lantetia.tallybook:id/tv_income, which is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
