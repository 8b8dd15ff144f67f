/*
 * Backs a ViewPager2 with a caller-supplied fragment list, handing out the stored instances
 * instead of creating new ones.
 */
package com.fenvavan.solnero.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonViewPagerAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public CommonViewPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * Returns null for an index outside the list instead of throwing.
     */
    public Fragment getFragment(int position) {
        if (position >= 0 && position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    public void setFragments(List<Fragment> fragments) {
        // The list is kept by reference; only positions 0 to the new size minus one are notified.
        this.fragments = fragments;
        notifyItemRangeChanged(0, fragments.size());
    }
}
