/* Stand-in for EasyNavigationBar: a horizontal LinearLayout whose children are the tabs; selectTab(index, smooth)
 * marks that child selected and the others not. */
package com.next.easynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EasyNavigationBar extends LinearLayout {
    public EasyNavigationBar(Context context) {
        super(context);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void selectTab(int position, boolean smoothScroll) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
