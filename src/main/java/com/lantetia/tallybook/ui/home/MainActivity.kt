/*
 * Hosts the main screen: three pages (home, statistics, user) in a ViewPager2 kept in step with a
 * bottom navigation bar, plus a side drawer that shows the account books as a grid. initViews
 * builds the pages and the navigation once. onStart and refresh rebuild the drawer grid each time,
 * and refresh also tells the home and statistics fragments to reload after a book switch. A static
 * instance set in initViews lets other code reach the activity through current, so current must
 * not be read before initViews has run. Back first closes an open drawer and only then goes to the
 * exit handling.
 */
package com.lantetia.tallybook.ui.home

import ads.ExitHelper
import ads.InterstitialAdManager
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.init.LegacyDataMigrator
import app.sync.cloud.CloudManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.lantetia.tallybook.R
import com.lantetia.tallybook.adapter.HomeFragmentAdapter
import com.lantetia.tallybook.base.BaseActivityKt
import com.lantetia.tallybook.data.AccountBook
import com.lantetia.tallybook.databinding.ActivityMainBinding
import com.lantetia.tallybook.ext.cover_icons
import com.lantetia.tallybook.ext.formatText
import com.lantetia.tallybook.ext.putExtras
import com.lantetia.tallybook.manager.AccountBookManager
import com.lantetia.tallybook.ui.manager.AccountBookManagerActivity
import com.lxj.xpopup.XPopup
import com.bumptech.glide.Glide
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI
import kotlin.properties.Delegates

class MainActivity : BaseActivityKt<ActivityMainBinding>(ActivityMainBinding::inflate) {

    companion object {
        /**
         * Delegates.notNull throws IllegalStateException if this is read before initViews assigns
         * it.
         */
        private var instance: MainActivity by Delegates.notNull()
        val current: MainActivity
            get() = instance

        /**
         * Nothing in this class assigns it, and reading it before it is set throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mmkv: MMKV
    }
    
    /**
     * The order is fixed. Index 0 is cast to HomeFragment, 1 to StaticsFragment and 2 to
     * UserFragment in refresh and updateUserInfo, and the same indexes are the page positions used
     * by the navigation code.
     */
    private lateinit var fragments: List<Fragment>

    // 首次打开app
    private var firstLaunch = true

    override fun initViews() {

        // Assigned first so that current already works for anything the later setup steps call.
        instance = this

        LegacyDataMigrator.migrateLegacyData(this)
        
        // The layout draws behind a transparent status bar, so a top padding equal to the status
        // bar height keeps the content from sitting under it.
        binding.constraintLayout.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

        fragments = mutableListOf<Fragment>().apply {
            add(HomeFragment())
            add(StaticsFragment())
            add(UserFragment())
        }

        binding.viewPager.apply {
            // A limit equal to the page count keeps all three pages loaded next to the visible
            // one.
            offscreenPageLimit = fragments.size
            
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The listener is removed before selectedItemId is set from code, so that
                    // selection does not call setCurrentItem back into the pager. For example, a
                    // swipe to page 1 only highlights the category item, and initBottomNavigation
                    // then reattaches the listener.
                    binding.navView.setOnItemSelectedListener(null)
                    when (position) {
                        0 -> binding.navView.selectedItemId = R.id.ic_baseline_home
                        1 -> binding.navView.selectedItemId = R.id.ic_baseline_category
                        2 -> binding.navView.selectedItemId = R.id.ic_baseline_crop_square
                    }
                    initBottomNavigation()
                }
            })
            adapter = HomeFragmentAdapter(this@MainActivity, fragments)
        }

        initBottomNavigation()
        
        InterstitialAdManager.showPopup(this) { _, _, _ ->
            // 回调不做处理
        }
    }

    private fun initBottomNavigation() {
        // Each menu id maps to a page index, and smoothScroll false jumps straight to that page.
        // Returning true lets the item show as selected.
        binding.navView.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.ic_baseline_home -> binding.viewPager.setCurrentItem(0, false)
                R.id.ic_baseline_category -> binding.viewPager.setCurrentItem(1, false)
                R.id.ic_baseline_crop_square -> binding.viewPager.setCurrentItem(2, false)
            }
            true
        }
    }
    
    private fun initDrawer() {
        // A trailing entry with coverIndex -1 is always drawn last as the tile for adding a book.
        val bookList = AccountBookManager.queryData().toMutableList().apply {
            add(AccountBook("", "自定义账本 ", -1))
        }

        val manager = GridLayoutManager(this@MainActivity, 2)
        binding.recyclerView.apply {
            layoutManager = manager
            setHasFixedSize(true)
            adapter = object : BaseQuickAdapter<AccountBook, BaseViewHolder>(R.layout.item_home_book_manager,
                    bookList) {
                override fun convert(holder: BaseViewHolder, item: AccountBook) {
                    holder.setText(R.id.name, item.name.formatText())
                    val ivFlag = holder.getView<ImageView>(R.id.flag)

                    // coverIndex -1 marks the add tile. It opens the book manager and must not be
                    // used to index cover_icons.
                    if (item.coverIndex == -1) {
                        holder.setTextColor(R.id.name, Color.parseColor("#333333"))
                        holder.setBackgroundResource(R.id.ll_container, R.drawable.bg_img_add)
                        holder.itemView.setOnClickListener {
                            startActivity(
                                Intent(this@MainActivity, AccountBookManagerActivity::class.java).putExtras()
                            )
                        }
                        // 隐藏标记图标
                        ivFlag.visibility = View.INVISIBLE
                    } else {
                        // The flag marks only the book whose ID equals the current account book
                        // ID.
                        if (item.ID == AccountBookManager.currentAccountBookID)
                            ivFlag.visibility = View.VISIBLE
                        else
                            ivFlag.visibility = View.INVISIBLE

                        holder.setTextColor(R.id.name, Color.WHITE)
                        holder.setBackgroundResource(R.id.ll_container, cover_icons[item.coverIndex])
                        holder.itemView.setOnClickListener {
                            // itemCount includes the add tile, so a count of 2 means there is one
                            // real book, and tapping it does nothing.
                            if (itemCount == 2) {
                                return@setOnClickListener
                            } else {
                                val popup = XPopup.Builder(this@MainActivity)
                                        .asLoading().setTitle("正在切换账本")
                                        .show()
                                // The loading popup is dismissed in the switch callback. The grid
                                // is then rebound so the flag moves, and refresh reloads the other
                                // pages.
                                AccountBookManager.switchAccountBookIndex(item.ID) {
                                    popup.smartDismiss()
                                    notifyDataSetChanged()
                                    refresh()
                                    ToastUtils.show("已切换至" + item.name + "账本")
                                }
                            }
                        }
                    }
                }
            }
        }
        updateUserInfo()
    }

    fun updateUserInfo() {
        val name = findViewById<TextView>(R.id.user_name)
        val icon = findViewById<ImageView>(R.id.user_icon)
        // When logged in, the avatar loads with a placeholder shown until it arrives. Otherwise
        // only the name text changes and the icon keeps whatever it showed before.
        if (CloudManager.isLoggedIn()) {
            Glide.with(this).load(CloudManager.getInstance().userIcon)
                    .placeholder(R.mipmap.icon_wdl)
                    .into(icon)
            name.text = CloudManager.getInstance().userName
        } else {
            name.text = "QQ登录"
        }

        // Both header views hand the click to the UserFragment at index 2.
        binding.userIcon.setOnClickListener {
            (fragments[2] as UserFragment).handleUserClick()
        }
        binding.userName.setOnClickListener {
            (fragments[2] as UserFragment).handleUserClick()
        }
    }

    /**
     * Acts only when resultCode is RESULT_OK, and then refreshes with isUpdateUser set to false,
     * so the drawer stays open.
     */
    fun handleSwitchResult(resultCode: Int) {
        if (instance != null && !instance.isFinishing) {
            instance.runOnUiThread {
                if (resultCode == RESULT_OK) {
                    instance.refresh(false)
                }
            }
        }
    }


    /**
     * The work is wrapped in runOnUiThread, so callers that are not on the main thread can call it
     * too. isUpdateUser controls only whether the drawer closes.
     */
    fun refresh(isUpdateUser: Boolean = true) {
        runOnUiThread {
            initDrawer()
            if (isUpdateUser) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
            updateUserInfo()

            // 通知刷新首页显示数据
            (fragments[0] as HomeFragment).reloadRecords()
            // 通知刷新统计界面数据
            (fragments[1] as StaticsFragment).refreshList()


        }
    }

    fun openDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun onStart() {
        super.onStart()
        // The drawer is rebuilt on every start, so changes made in the book manager show up when
        // the user comes back.
        initDrawer()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        firstLaunch = false
        MobclickAgent.onResume(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on to UMShareAPI so its login and share flows can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            // The exit helper decides when to close, and finish runs only through its callback.
            ExitHelper.handleBackPress(this) {
                finish()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is ignored. An intent whose bottomIndex is 1 selects the home item.
        intent ?: return

        if (intent.getIntExtra("bottomIndex", 0) == 1) {
            binding.navView.selectedItemId = R.id.ic_baseline_home
        }
    }

}
