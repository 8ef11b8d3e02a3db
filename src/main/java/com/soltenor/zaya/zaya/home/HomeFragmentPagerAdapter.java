/*
 * Serves a list of fragments, and optional titles, to a FragmentPagerAdapter for a home pager. The
 * constructor replaces a null fragment list with an empty one. isEmpty tests only for a null list,
 * not for zero size, so an empty list still reports its count through size.
 */
package com.soltenor.zaya.zaya.home;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

    protected List<Fragment> fragments;
    protected List<String> titles;

    public HomeFragmentPagerAdapter(FragmentManager fm) {
        this(fm , null , null);
    }

    public HomeFragmentPagerAdapter(FragmentManager fm , List<Fragment> fragments , List<String> titles){
        super(fm);
        this.fragments = fragments == null ? new ArrayList<>() : fragments;
        this.titles = titles;
    }

    /**
     * Fragments are appended in page order, recreating the list first if it is null; after the
     * pager is shown, the caller needs notifyDataSetChanged for the new count to take effect.
     */
    public void addFragment(Fragment fragment){
        if (isEmpty()){
            fragments = new ArrayList<>();
        }
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null only when the list is null, and getCount is then 0, so no position should
        // be requested.
        return isEmpty() ? null : fragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return isEmpty() ? 0 : fragments.size();
    }

    public boolean isEmpty() {
        return fragments == null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles there is no page title. There is no range check, so set titles must
        // cover every page whenever a title is requested.
        return titles == null ? null : titles.get(position);
    }
}
