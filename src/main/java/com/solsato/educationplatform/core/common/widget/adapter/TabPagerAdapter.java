/*
 * Keeps its own copy of the fragments, filled by setFragments, and serves pages from it by
 * position. Identity-based item ids and the getItemPosition override let FragmentPagerAdapter drop
 * fragments no longer in the list and move the ones still present. Without them, it would reuse
 * fragments cached under their old positions.
 */
package com.solsato.educationplatform.core.common.widget.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab pages from a list of fragments; each tab's title is the string the page's arguments hold
 * under titleKey ("" when absent).
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final String titleKey;
    private final List<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm, String titleKey) {
        super(fm);
        this.titleKey = titleKey;
    }

    /**
     * Clears before adding, so each call replaces the pages rather than appending. The elements
     * are copied, so later edits to the caller's list have no effect until this is called again.
     */
    public void setFragments(List<? extends Fragment> pages) {
        fragments.clear();
        fragments.addAll(pages);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from object identity, so a fragment keeps the same id, and thus the same
        // cached tag, when it moves to another position.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Fragment equality is identity. A fragment that was removed returns POSITION_NONE and is
        // destroyed, while a kept one reports its new index.
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Bundle args = fragments.get(position).getArguments();
        String title = args == null ? null : args.getString(titleKey);
        return title == null ? "" : title;
    }
}
