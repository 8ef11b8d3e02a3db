/*
 * FragmentPagerAdapter backed by a mutable fragment list and an optional list of page titles.
 * Pages are looked up by position in the fragments list, and titles are looked up by the same
 * position when a titles list is present.
 */
package app.home.ui;

import androidx.annotation.NonNull;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    public List<String> titles;

    public HomePagerAdapter(FragmentManager fm) {
        this(fm, null, null);
    }

    /**
     * A null fragment list becomes an empty one. Titles are stored as given; without them there is
     * no page title, and a set list needs one entry per page.
     */
    public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        if (fragments == null) {
            this.fragments = new ArrayList<>();
        } else {
            this.fragments = fragments;
        }
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Both constructors replace a null list with an empty one, so the null branches here are
        // reached only if the public fragments field is later set to null.
        return hasNoFragments() ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return hasNoFragments() ? 0 : fragments.size();
    }

    /**
     * No data-change notification is sent, so a caller adding to a pager that is already attached
     * must notify it afterwards.
     */
    public void addFragment(Fragment fragment) {
        if (hasNoFragments()) {
            fragments = new ArrayList<>();
        }
        fragments.add(fragment);
    }

    public boolean hasNoFragments() {
        return fragments == null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object obj =  super.instantiateItem(container, position);
        return obj;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }
}
