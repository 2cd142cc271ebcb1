package com.welnevia.PaintingcoloringDrawbook.util;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/** Keeps a TabLayout on the pages of a ViewPager and, when asked, picks its tab mode by width. */
public class TabLayoutHelper {
    private final TabLayout tabLayout;
    private final ViewPager viewPager;
    private boolean autoAdjustTabMode;

    public TabLayoutHelper(TabLayout tabLayout, ViewPager viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /** When enabled, the tabs scroll if they don't fit the TabLayout's width and are fixed if they do. */
    public void setAutoAdjustTabModeEnabled(boolean enabled) {
        autoAdjustTabMode = enabled;
        // The width is known once the TabLayout is laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                adjustTabMode();
            }
        });
    }

    /** Makes one tab for each of the pager's pages and selects the tab of its current item. */
    public void updateAllTabs() {
        PagerAdapter adapter = viewPager.getAdapter();
        tabLayout.removeAllTabs();
        for (int i = 0; i < adapter.getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(adapter.getPageTitle(i)), i == viewPager.getCurrentItem());
        }
        adjustTabMode();
    }

    private void adjustTabMode() {
        if (!autoAdjustTabMode || tabLayout.getWidth() == 0) {
            return;
        }
        View tabStrip = tabLayout.getChildAt(0);
        tabStrip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        boolean fits = tabStrip.getMeasuredWidth() <= tabLayout.getWidth();
        tabLayout.setTabMode(fits ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
    }
}
