package app.tally.core.helper

import android.view.View
import android.view.ViewGroup

/**
 * Child view lookups.
 */
class ViewUtils {
    companion object {
        /** The direct children of view, in order. */
        fun getChildViews(view: ViewGroup): List<View> {
            val children = mutableListOf<View>()
            for (i in 0 until view.childCount) {
                children.add(view.getChildAt(i))
            }
            return children
        }

        /** Every descendant of view, depth first; empty when view is no ViewGroup. */
        fun getAllChildViews(view: View): List<View> {
            val all = mutableListOf<View>()
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    all.add(child)
                    all.addAll(getAllChildViews(child))
                }
            }
            return all
        }
    }
}
