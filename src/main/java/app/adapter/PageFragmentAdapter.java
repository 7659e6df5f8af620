/*
 * Supplies a list of PaperQuestionFragment pages to a ViewPager2 through FragmentStateAdapter.
 * Each position is served the fragment instance stored at that index.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import app.exam.PaperQuestionFragment;

public class PageFragmentAdapter extends FragmentStateAdapter {
    List<PaperQuestionFragment> pages;

    public PageFragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<PaperQuestionFragment> pages) {
        super(fragmentActivity);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return pages.get(position);
    }

    @Override
    public int getItemCount() {
        // The page count follows the size of the held list.
        return pages.size();
    }
}
