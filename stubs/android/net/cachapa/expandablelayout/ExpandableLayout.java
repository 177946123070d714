/*
 * Replacement for the expandable-layout library's ExpandableLayout: the app never expands or
 * collapses it, so it is a plain container that shows its content.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
