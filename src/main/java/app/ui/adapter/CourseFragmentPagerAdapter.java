/*
 * Builds one CjkcListFragment page per category, titled with the category name and given the
 * category id as an argument. setItems removes the old fragments from the FragmentManager before
 * rebuilding, and getItemPosition returns POSITION_NONE, so the pager drops every page and
 * recreates them from the new list. updateProgress passes a category and course filter to every
 * page.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.cjkc.fragment.CjkcListFragment;
import com.solsato.educationplatform.net.resp.GetCateResponseItem;

import java.util.ArrayList;
import java.util.List;

public class CourseFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<CharSequence> titles;
    private final Context context;
    private final FragmentManager fragmentManager;
    private List<GetCateResponseItem> items;

    public CourseFragmentPagerAdapter(Context context, List<GetCateResponseItem> items, FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        this.context = context;
        this.items = items;
        this.fragmentManager = fm;
        buildFragments();
    }

    /**
     * The titles and fragments lists are kept parallel, so index i in each refers to the same
     * category. The id is stored under the key given by the intent_cat string resource.
     */
    private void buildFragments() {
        fragments.clear();
        titles.clear();
        for (GetCateResponseItem item:items) {
            titles.add(item.getCate_name());
            Fragment f = new CjkcListFragment();
            Bundle b = new Bundle();
            b.putString(context.getString(R.string.intent_cat), item.getId());
            f.setArguments(b);
            fragments.add(f);
        }
    }

    /**
     * FragmentPagerAdapter reattaches fragments it finds in the FragmentManager under its own
     * tags, so the old ones are removed and the transaction is executed at once. This must happen
     * before rebuilding, or the old pages would be shown again in place of the new ones.
     */
    public void setItems(List<GetCateResponseItem> items) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
            transaction.remove(f);
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        this.items = items;
        buildFragments();
        notifyDataSetChanged();
    }

    /**
     * Marks every page as gone on each notifyDataSetChanged, forcing the pager to recreate all
     * pages.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void updateProgress(int category_id, int course_id) {
        for (int i=0; i<fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof CjkcListFragment) {
                ((CjkcListFragment)fragment).setFilter(category_id, course_id);
            }
        }
    }
}
