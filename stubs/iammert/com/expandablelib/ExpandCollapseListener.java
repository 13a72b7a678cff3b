// Stand-in for the iammert ExpandableLayout library (not served by any registry here): the expand and
// collapse callbacks (index of the section, its parent model, the parent row view).
package iammert.com.expandablelib;

import android.view.View;

public interface ExpandCollapseListener {
    interface ExpandListener<P> {
        void onExpanded(int parentIndex, P parent, View view);
    }

    interface CollapseListener<P> {
        void onCollapsed(int parentIndex, P parent, View view);
    }
}
