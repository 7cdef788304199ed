package com.rentebex.zykj.tgxs.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home ViewPager, in the order they are added.
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    /**
     * A page's position is its index; the list is only ever added to.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    public ViewPagerFragmentAdapter(FragmentManager fm) {
        // The default behaviour keeps setUserVisibleHint calls, which BaseFragment relies on.
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 0..getCount()-1 throws.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count grows with each addFragment.
        return mFragments.size();
    }
}
