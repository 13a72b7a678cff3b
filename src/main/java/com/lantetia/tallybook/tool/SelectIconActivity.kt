/*
 * Shows every icon from the shared icons list as a single-choice grid and returns the chosen index
 * through EventBus. The first icon starts selected, and selectedPosition starts at 0 to match it.
 * Each tap moves both the highlight and the position. The title bar's right button always posts
 * OnDataChangeEvent with that position before closing.
 */
package com.lantetia.tallybook.tool

import android.graphics.Color
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantetia.tallybook.R
import com.lantetia.tallybook.base.BaseActivityKt
import com.lantetia.tallybook.data.SelectIcon
import com.lantetia.tallybook.databinding.ActivitySelectIconBinding
import com.lantetia.tallybook.ext.OnDataChangeEvent
import org.greenrobot.eventbus.EventBus

class SelectIconActivity : BaseActivityKt<ActivitySelectIconBinding>(
    ActivitySelectIconBinding::inflate
) {

    private var selectedPosition: Int = 0

    /**
     * Wraps each resource in a SelectIcon in the same order, so a list position equals an index
     * into icons.
     */
    private val icons = com.lantetia.tallybook.ext.icons.mapIndexed { index, resId -> SelectIcon(resId, index == 0) }
        .toMutableList()

    private fun initRecyclerView() {

        binding.recyclerView.adapter =
            object : BaseQuickAdapter<SelectIcon, BaseViewHolder>(R.layout.item_select_icon, icons) {
                override fun convert(holder: BaseViewHolder, item: SelectIcon) {
                    holder.getView<RelativeLayout>(R.id.fl_container)
                        .setOnClickListener {
                            // This is read when the row is clicked rather than captured at bind
                            // time, so the value follows the holder's current position.
                            selectedPosition = holder.bindingAdapterPosition
                            data.forEach {
                                it.select = false
                            }
                            item.select = true
                            notifyDataSetChanged()
                        }

                    if (item.select) {
                        holder.getView<RelativeLayout>(R.id.fl_container)
                            .setBackgroundResource(R.drawable.shape_round_1)
                    } else {
                        holder.getView<RelativeLayout>(R.id.fl_container)
                            .setBackgroundColor(
                                Color.WHITE
                            )
                    }


                    holder.setImageResource(R.id.image, item.resId)
                }
            }

    }

    override fun initViews() {

        initRecyclerView()


        binding.titleBar.titleBar?.rightView?.setOnClickListener {
            // This posts even when nothing was tapped, and then it sends 0 for the preselected
            // first icon.
            EventBus.getDefault().post(OnDataChangeEvent(selectedPosition))
            finish()
        }
    }
}
