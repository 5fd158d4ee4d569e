/*
 * Holds the pages and their tab titles in two parallel lists that only addFragment fills, also
 * setting each fragment's arguments. getItem, getCount and getPageTitle read the same index, so
 * both lists always have equal size, and a tab's title sits at its fragment's position.
 */
package com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the pending-data fragments; tabs keep the order in which they are added.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title, Bundle args) {
        fragment.setArguments(args);
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
