/*
 * Hosts the three main tabs (home, statistics, user) as fragments in one frame, plus a side drawer
 * that lists account books in a two-column grid. onCreate first starts the other MainActivity and
 * finishes this one, then still builds the fragment list and publishes the static instance. Bottom
 * navigation calls showFragment, which hides and shows fragments by index. reloadAll rebuilds the
 * book grid, the user header and both data fragments, and always runs on the UI thread through
 * reloadAsync. Book switches, resumes and notifyAccountBookChanged all funnel into that one reload
 * path.
 */
package com.lantetia.tallybook.java;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.bumptech.glide.Glide;
import com.lantetia.tallybook.R;
import com.lantetia.tallybook.data.AccountBook;
import com.lantetia.tallybook.ext.ExtsKt;
import com.lantetia.tallybook.java.base.BaseActivity;
import com.lantetia.tallybook.java.fragment.HomeFragment;
import com.lantetia.tallybook.java.fragment.StaticsFragment;
import com.lantetia.tallybook.manager.AccountBookManager;
import com.lantetia.tallybook.ui.home.UserFragment;
import com.lantetia.tallybook.ui.manager.AccountBookManagerActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import app.init.LegacyDataMigrator;
import app.sync.cloud.CloudManager;
import app.util.AppInfo;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

/**
 * 主Activity
 */
public class MainActivity extends BaseActivity {

    /**
     * Assigned as the last step of onCreate so static callers can reach the live screen;
     * notifyAccountBookChanged checks it for null and for finishing before using it.
     */
    private static MainActivity instance;
    /**
     * Starts true and nothing shown changes it, so each onCreate starts the other MainActivity and
     * calls finish().
     */
    private boolean redirectToHome = true;
    private HomeFragment homeFragment;
    private StaticsFragment staticsFragment;
    private UserFragment userFragment;
    private RecyclerView recyclerView;
    private DrawerLayout drawerLayout;
    /**
     * Index into fragments (0 home, 1 statistics, 2 user); showFragment reads it as the fragment
     * to hide before overwriting it.
     */
    public int currentTab = 0;
    /**
     * Filled in onCreate in the same order as the tab indices used by the navigation listener.
     */
    private List<Fragment> fragments;

    /**
     * Static entry point used by the bottom navigation listener; it only delegates to
     * showFragment.
     */
    public static void switchTab(MainActivity activity, int position) {
        activity.showFragment(position);
    }


    /**
     * 获取手机相关配置数据
     */
    private void initDeviceMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppInfo.screenWidth = dm.widthPixels;
        AppInfo.screenHeight = dm.heightPixels;
        AppInfo.density = dm.density;

        Calendar cal = Calendar.getInstance();
        AppInfo.currentYear = cal.get(Calendar.YEAR);
        AppInfo.currentMonth = cal.get(Calendar.MONTH); // 从0开始计算
        AppInfo.currentDay = cal.get(Calendar.DATE);
    }


    /**
     * 初始化账本列表
     */
    private void initAccountBookList() {
        // The list from queryData is appended to below, so it must be a mutable list.
        List<AccountBook> listData = AccountBookManager.INSTANCE.queryData();
        // Sentinel entry with an empty ID and cover index -1, drawn as the "add" tile that opens
        // the book manager, so the grid always has one item more than there are books.
        listData.add(new AccountBook("", "自定义账本 ", -1));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        BaseQuickAdapter<AccountBook, BaseViewHolder> bookManagerAdapter = new BaseQuickAdapter<AccountBook, BaseViewHolder>(R.layout.item_home_book_manager, listData) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, AccountBook accountBook) {
                holder.setText(R.id.name, ExtsKt.formatText(accountBook.getName()));
                ImageView flag = holder.getView(R.id.flag);
                // Cover index -1 marks the sentinel: dark text, add background, no check flag, and
                // a click opens the manager instead of switching.
                if (accountBook.getCoverIndex() == -1) {
                    holder.setTextColor(R.id.name, Color.parseColor("#333333"));
                    holder.setBackgroundResource(R.id.ll_container, R.drawable.bg_img_add);
                    holder.itemView.setOnClickListener(view -> openBookManager(view));
                    flag.setVisibility(View.INVISIBLE);
                } else {
                    // The flag shows only on the book whose ID equals the manager's current book
                    // ID.
                    if (accountBook.getID().equals(AccountBookManager.INSTANCE.getCurrentAccountBookID())) {
                        flag.setVisibility(View.VISIBLE);
                    } else {
                        flag.setVisibility(View.INVISIBLE);
                    }
                    holder.setTextColor(R.id.name, Color.WHITE);
                    // The cover index selects a drawable from the cover icon list, e.g. index 3
                    // uses the fourth entry.
                    holder.setBackgroundResource(R.id.ll_container, ExtsKt.getCover_icons().get(accountBook.getCoverIndex()));
                    holder.itemView.setOnClickListener(view -> switchBook(accountBook, view));
                }
            }

            private void openBookManager(View view) {
                Intent intent = new Intent(MainActivity.this, AccountBookManagerActivity.class);
                startActivity(intent);
            }

            private void switchBook(AccountBook accountBook, View view) {
                // With the sentinel counted, 2 items means exactly one real book, so tapping it
                // returns before any loading popup or switch call.
                if (getItemCount() == 2) return;
                // 提示切换账本，切换成功后再关闭对话框
                BasePopupView loadView = new XPopup.Builder(MainActivity.this).asLoading().setTitle("正在切换账本").show();
                // 开始切换账本
                AccountBookManager.INSTANCE.switchAccountBookIndex(accountBook.getID(), () -> onBookSwitched(loadView, accountBook));
            }

            // Callback passed to a Kotlin API, hence the Unit return; it dismisses the popup,
            // redraws the flags, reloads everything with the drawer closed, then shows a toast.
            private Unit onBookSwitched(BasePopupView loadView, AccountBook accountBook) {
                loadView.smartDismiss();
                notifyDataSetChanged();
                reloadAsync(true);
                ToastUtils.show("已切换至" + accountBook.getName() + "账本");
                return Unit.INSTANCE;
            }
        };
        recyclerView.setAdapter(bookManagerAdapter);
        updateUserHeader();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        drawerLayout = findViewById(R.id.drawer_layout);
        // 底部导航
        BottomNavigationView bottomNavigationView = findViewById(R.id.nav_view);
        // Maps each bottom navigation item ID to a fragment index: home 0, category 1, square 2.
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.ic_baseline_home:
                        MainActivity.switchTab(MainActivity.this, 0);
                        break;
                    case R.id.ic_baseline_category:
                        MainActivity.switchTab(MainActivity.this, 1);
                        break;
                    case R.id.ic_baseline_crop_square:
                        MainActivity.switchTab(MainActivity.this, 2);
                        break;
                    default:
                        break;
                }
                // Returns true for every item, so the selection is highlighted even for an ID that
                // switches no tab.
                return true;
            }
        });
    }

    /**
     * Builds a new adapter from a fresh query on every call. The fragments are created in
     * onCreate, so this must not run before it. The drawer closes only when closeDrawer is true.
     */
    private void reloadAll(final boolean closeDrawer) {
        initAccountBookList();
        if (closeDrawer) {
            drawerLayout.closeDrawer(Gravity.START);
        }
        updateUserHeader();
        homeFragment.refresh();
        staticsFragment.refresh();
    }

    private void onUserIconClick(View view) {
        userFragment.handleUserClick();
    }

    private void onUserNameClick(View view) {
        userFragment.handleUserClick();
    }


    private void showFragment(int tabIndex) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are looked up before currentTab changes, e.g. going from 0 to 2 hides
        // home and shows the user tab.
        Fragment toFragment = fragments.get(tabIndex);
        Fragment curFragment = fragments.get(currentTab);

        currentTab = tabIndex;

        transaction.hide(curFragment);
        // onCreate adds all three fragments, so this branch only runs for a fragment that is not
        // currently added.
        if (!toFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(toFragment).commit();
            transaction.add(R.id.fragement_frame, toFragment);
        }

        transaction.show(toFragment);
        // Allowing state loss lets a tab switch commit even after the state has been saved.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Only event -1 triggers a reload, and that reload leaves the drawer open; every other value
     * is ignored.
     */
    public static void notifyAccountBookChanged(int event) {
        final Activity activity = instance;
        if (activity != null && !activity.isFinishing()) {
            // Posted to the UI thread because callers may run on other threads.
            instance.runOnUiThread(() -> {
                if (event == -1) {
                    instance.reloadAsync(false);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the share library so it can complete flows it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() only marks the activity for closing, so the setup below still runs.
        if (redirectToHome) {
            Intent intent = new Intent(this, com.lantetia.tallybook.ui.home.MainActivity.class);
            startActivity(intent);
            finish();
        }

        initDeviceMetrics();

        // Legacy data is migrated before the layout and fragments that read it are created.
        LegacyDataMigrator.migrateLegacyData(this);

        setContentView(R.layout.activity_main_java);
        fragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        fragments.add(homeFragment);
        staticsFragment = new StaticsFragment();
        fragments.add(staticsFragment);
        userFragment = new UserFragment();
        fragments.add(userFragment);

        // All three fragments are added in one transaction, with two hidden, so later tab changes
        // only hide and show them and each fragment keeps its state.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragement_frame, homeFragment);
        transaction.add(R.id.fragement_frame, staticsFragment);
        transaction.add(R.id.fragement_frame, userFragment);
        transaction.hide(staticsFragment);
        transaction.hide(userFragment);
        transaction.commitAllowingStateLoss();

        initViews();
        // Published after setup, so notifyAccountBookChanged never reaches a screen whose
        // fragments are unset.
        instance = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rebuilds the grid and fragments with the drawer closed, so edits made in
        // the book manager show up on return; a cloud upload also starts each time.
        reloadAsync(true);
        CloudManager.getInstance().uploadAll();
        MobclickAgent.onResume(this);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void reloadAsync(final boolean closeDrawer) {
        // Posting to the UI thread lets background callbacks call this safely.
        runOnUiThread(() -> reloadAll(closeDrawer));
    }

    public void updateUserHeader() {
        TextView userName = findViewById(R.id.user_name);
        ImageView userIcon = findViewById(R.id.user_icon);

        // When logged out, only the name text changes; the icon keeps whatever image it already
        // had.
        if (CloudManager.isLoggedIn()) {
            // 用户已登录
            Glide.with(this).load(CloudManager.getInstance().getUserIcon()).placeholder(R.mipmap.icon_wdl).into(userIcon);
            userName.setText(CloudManager.getInstance().getUserName());
        } else {
            // 用户未登录
            userName.setText("QQ登录");
        }

        // Listeners are reattached on every call, and both route to the user fragment's click
        // handler.
        userIcon.setOnClickListener((view -> onUserIconClick(view)));
        userName.setOnClickListener((view -> onUserNameClick(view)));

    }

}
