package com.welnevia.PaintingcoloringDrawbook;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class SelectionPagerAdapter extends FragmentPagerAdapter {

    SelectionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Index 13 yields the closing page instead of a picture page.
        if (position == 13) {
            return SelectionFragmentLast.newInstance();
        } else {
            return SelectionFragment.newInstance(position);
        }
    }

    @Override
    public int getCount() {
        // At four pictures per page, 13 pages cover unicorn_0 to unicorn_51; the closing page follows.
        return 14;
    }
}
