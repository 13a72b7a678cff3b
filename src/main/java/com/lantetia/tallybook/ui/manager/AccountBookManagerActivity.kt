/*
 * Lists account books in a drag-reorderable RecyclerView, marks the current book, and opens
 * AddAccountBookActivity to edit a tapped book or create a new one. onStart reloads accountBooks
 * from AccountBookManager.queryData and calls setupAdapter, which creates the adapter once and
 * afterwards only swaps its list. Each drag move reorders that same list in place, notifies the
 * adapter and saves the whole order through AccountBookManager.setData. A state listener dims the
 * dragged row and restores it when dragging ends.
 */
package com.lantetia.tallybook.ui.manager

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.lantetia.tallybook.R
import com.lantetia.tallybook.base.BaseActivityKt
import com.lantetia.tallybook.data.AccountBook
import com.lantetia.tallybook.databinding.ActivityAccountBookManagerBinding
import com.lantetia.tallybook.ext.cover_icons
import com.lantetia.tallybook.ext.formatText
import com.lantetia.tallybook.ext.putExtras
import com.lantetia.tallybook.manager.AccountBookManager
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import java.util.Collections

class AccountBookManagerActivity :
    BaseActivityKt<ActivityAccountBookManagerBinding>(ActivityBookManagerInflater) {


    /**
     * Reset to false on every onStart and set to true when a drag reaches the idle state.
     */
    private var orderChanged = false
    /**
     * Backing list for the adapter; onItemMove reorders it in place and passes it to
     * AccountBookManager.setData.
     */
    private var accountBooks: MutableList<AccountBook> = ArrayList()
    private var adapter: BaseQuickAdapter<AccountBook, BaseViewHolder>? = null
    /**
     * Copy of AccountBookManager.list taken in onStart, after queryData has run.
     */
    private var backupBooks: List<AccountBook> = ArrayList()
    private val gson = Gson()

    private fun setupAdapter() {
        // On the first call no adapter exists, so the run block builds one and attaches it. Later
        // calls, such as returning from the edit screen, just hand the newly queried list to
        // setList.
        adapter?.setList(accountBooks) ?: run {
            adapter = object :
                BaseQuickAdapter<AccountBook, BaseViewHolder>(
                    R.layout.item_book_manager,
                    accountBooks
                ) {
                override fun convert(holder: BaseViewHolder, item: AccountBook) {

                    holder.setText(R.id.name, item.name.formatText())
                    val flag = holder.getView<ImageView>(R.id.flag)
                    holder.setBackgroundResource(
                        R.id.ll_container,
                        cover_icons.get(item.coverIndex)
                    )
                    holder.itemView.setOnClickListener {
                        startActivity(
                            Intent(
                                this@AccountBookManagerActivity,
                                AddAccountBookActivity::class.java
                            ).putExtras("data" to item)
                        )
                    }
                    // Rows are recycled, so both branches must set visibility. INVISIBLE keeps the
                    // flag's space, so every row has the same layout.
                    if (item.ID == AccountBookManager.currentAccountBookID) {
                        flag.visibility = View.VISIBLE
                    } else {
                        flag.visibility = View.INVISIBLE
                    }
                }
            }
            binding.recyclerView.adapter = adapter
        }
    }

    override fun initViews() {
        binding.tvOk.setOnClickListener {
            startActivity(Intent(this, AddAccountBookActivity::class.java).putExtras())
        }



        // A long press starts the drag that onItemMove handles.
        binding.recyclerView.setLongPressDragEnabled(true)

        binding.recyclerView.setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
            }

            override fun onItemMove(
                srcHolder: RecyclerView.ViewHolder,
                targetHolder: RecyclerView.ViewHolder
            ): Boolean {
                val fromPosition = srcHolder.bindingAdapterPosition
                val toPosition = targetHolder.bindingAdapterPosition
                // Adjacent swaps slide the dragged item into place and keep the others in order.
                // Moving from 1 to 3 swaps (1,2) then (2,3), and the items at 2 and 3 shift up by
                // one. Moving from 3 to 1 swaps (3,2) then (2,1).
                if (fromPosition < toPosition) {
                    // 分别把中间所有的item的位置重新交换
                    for (i in fromPosition until toPosition) {
                        Collections.swap(accountBooks, i, i + 1)
                    }
                } else {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(accountBooks, i, i - 1)
                    }
                }
                // One notifyItemMoved matches the single-item shift the swaps produced, so the
                // adapter animates it without a full rebind.
                adapter?.notifyItemMoved(fromPosition, toPosition)
                // The order is saved on every move step, not only when the drag ends.
                AccountBookManager.setData(accountBooks)
                return true
            }
        })

        binding.recyclerView.setOnItemStateChangedListener { viewHolder, state ->
            // 0: 空闲（拖动结束），2: 拖动中
            when (state) {
                // Reaching idle restores full opacity after the 0.5 alpha set while dragging, and
                // marks the order as changed. The holder may be null at idle.
                0 -> {
                    viewHolder?.itemView?.alpha = 1F
                    orderChanged = true
                }
                2 -> {
                    viewHolder.itemView.alpha = 0.5F
                }
                else -> {

                }
            }
        }


    }


    override fun onBackPressed() {
        super.onBackPressed()
    }


    override fun onStart() {
        super.onStart()


        orderChanged = false

        // Querying again on each start brings in books added or edited in AddAccountBookActivity.
        accountBooks = AccountBookManager.queryData().toMutableList()
        backupBooks = AccountBookManager.list.toMutableList()
        setupAdapter()

    }

}
