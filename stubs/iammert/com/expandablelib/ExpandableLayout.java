// Stand-in for the iammert ExpandableLayout library (not served by any registry here): only the members the
// app calls. A vertical list of sections; each section is a parent row (inflated from the parentLayout
// attribute) followed by its child rows (inflated from childLayout). Tapping a parent row expands or
// collapses its children, then calls the expand / collapse listener.
package iammert.com.expandablelib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ExpandableLayout extends LinearLayout {
    public interface Renderer<P, C> {
        void renderParent(View view, P model, boolean isExpanded, int parentPosition);

        void renderChild(View view, C model, int parentPosition, int childPosition);
    }

    private int parentLayout;
    private int childLayout;
    private Renderer renderer;
    private ExpandCollapseListener.ExpandListener expandListener;
    private ExpandCollapseListener.CollapseListener collapseListener;
    private final List<Section> sections = new ArrayList<>();

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.lantetia.tallybook.R.styleable.ExpandableLayout);
            parentLayout = a.getResourceId(com.lantetia.tallybook.R.styleable.ExpandableLayout_parentLayout, 0);
            childLayout = a.getResourceId(com.lantetia.tallybook.R.styleable.ExpandableLayout_childLayout, 0);
            a.recycle();
        }
    }

    public <P, C> void setRenderer(Renderer<P, C> renderer) {
        this.renderer = renderer;
    }

    public <P> void setExpandListener(ExpandCollapseListener.ExpandListener<P> expandListener) {
        this.expandListener = expandListener;
    }

    public <P> void setCollapseListener(ExpandCollapseListener.CollapseListener<P> collapseListener) {
        this.collapseListener = collapseListener;
    }

    public List<Section> getSections() {
        return sections;
    }

    /** Adds the section's rows at the end: the parent row, then its children (shown if expanded). */
    public <P, C> void addSection(Section<P, C> section) {
        sections.add(section);
        int index = sections.size() - 1;
        LayoutInflater inflater = LayoutInflater.from(getContext());

        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(VERTICAL);
        box.setTag(section);
        View parentView = inflater.inflate(parentLayout, box, false);
        box.addView(parentView);
        LinearLayout childBox = new LinearLayout(getContext());
        childBox.setOrientation(VERTICAL);
        for (int i = 0; i < section.children.size(); i++) {
            View childView = inflater.inflate(childLayout, childBox, false);
            childBox.addView(childView);
            if (renderer != null) renderer.renderChild(childView, section.children.get(i), index, i);
        }
        childBox.setVisibility(section.expanded ? VISIBLE : GONE);
        box.addView(childBox, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (renderer != null) renderer.renderParent(parentView, section.parent, section.expanded, index);

        parentView.setOnClickListener(v -> toggle(section, parentView, childBox));
        addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void toggle(Section section, View parentView, View childBox) {
        int index = sections.indexOf(section);
        if (index < 0) return;
        section.expanded = !section.expanded;
        childBox.setVisibility(section.expanded ? VISIBLE : GONE);
        if (section.expanded) {
            if (expandListener != null) expandListener.onExpanded(index, section.parent, parentView);
        } else {
            if (collapseListener != null) collapseListener.onCollapsed(index, section.parent, parentView);
        }
    }

    /** Renders the parent row of the section at this index again (e.g. to flip its arrow). */
    public void notifyParentChanged(int index) {
        if (index < 0 || index >= sections.size() || renderer == null) return;
        Section section = sections.get(index);
        for (int i = 0; i < getChildCount(); i++) {
            View box = getChildAt(i);
            if (box.getTag() == section) {
                renderer.renderParent(((ViewGroup) box).getChildAt(0), section.parent, section.expanded, index);
                return;
            }
        }
    }
}
