/*
 * Wraps a TitleBar from the com.hjq.bar library in a vertical LinearLayout and styles it for the
 * app with a white bold title, a white back arrow, a hidden divider and the main background
 * colour. Every constructor routes to init, which also passes the XML attributes to the TitleBar
 * and then reads title and rightTitle from the TitleBarLayout styleable.
 */
package com.lantetia.tallybook.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import com.hjq.bar.TitleBar
import com.lantetia.tallybook.R

open class TitleBarLayout : LinearLayout {

    var titleBar: TitleBar? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context,attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context,attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context,attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        orientation = LinearLayout.VERTICAL
        titleBar = TitleBar(context,attrs).apply {
            setBackgroundColor(Color.TRANSPARENT)
            titleView?.textSize = 20f
            setRightTitleSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setRightTitleColor(Color.WHITE)
            titleView?.typeface = Typeface.DEFAULT_BOLD
            titleView?.setTextColor(Color.WHITE)
            setLeftIcon(R.drawable.bar_arrows_left_white)
            lineView?.visibility = View.INVISIBLE
            setBackgroundColor(this@TitleBarLayout.resources.getColor(R.color.bg_main_color))
            leftView?.setOnClickListener {
                // The back click closes the screen only when the view's context is itself an
                // Activity; with a wrapped context it does nothing.
                if (context is Activity) {
                    context.finish()
                }
            }
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarLayout)
            // 下标1: 标题
            if (typedArray.hasValue(R.styleable.TitleBarLayout_title)) {
                setTitle(typedArray.getString(R.styleable.TitleBarLayout_title))
            }
            // 下标0: 右侧标题
            if (typedArray.hasValue(R.styleable.TitleBarLayout_rightTitle)) {
                setRightTitle(typedArray.getString(R.styleable.TitleBarLayout_rightTitle))
            }
            // The TypedArray is recycled after both reads, as the framework requires.
            typedArray.recycle()
        }
        addView(titleBar)
    }

    fun dp2px(dp: Int): Int {
        val scale = resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (dp * scale + 0.5f).toInt()
    }

    fun setTitle(title: String) {
        // Delegates to the inner bar, and the safe call makes this a no-op if titleBar has been
        // set to null.
        titleBar?.setTitle(title)
    }
}
