package com.lantetia.tallybook.ui.home

import android.graphics.Color
import com.lantetia.tallybook.databinding.FragmentStaticsBinding

/**
 * The 支出/收入 toggle of the statistics page.
 */
object StaticsTypeToggle {
    private const val EXPENSE = 1
    private const val INCOME = 2

    /**
     * Highlights the tapped side and calls onType with 1 for 支出 or 2 for 收入.
     */
    fun bind(binding: FragmentStaticsBinding, onType: (Int) -> Unit) {
        binding.expenseText.setOnClickListener {
            highlight(binding, EXPENSE)
            onType(EXPENSE)
        }
        binding.incomeText.setOnClickListener {
            highlight(binding, INCOME)
            onType(INCOME)
        }
    }

    private fun highlight(binding: FragmentStaticsBinding, type: Int) {
        val selected = Color.WHITE
        val normal = Color.parseColor("#B3FFFFFF")
        binding.expenseText.setTextColor(if (type == EXPENSE) selected else normal)
        binding.incomeText.setTextColor(if (type == INCOME) selected else normal)
    }
}
