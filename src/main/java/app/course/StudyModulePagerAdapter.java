/*
 * Builds one StudyHomeListFragment per study module for a ViewPager, with each module's title as
 * its page title and its item id passed in the fragment's arguments. setModules replaces the whole
 * page set: it removes the old fragments from the FragmentManager, rebuilds both lists in module
 * order and notifies the pager. Because getItemPosition reports POSITION_NONE, the pager then
 * drops every existing page and asks for the new ones.
 */
package app.course;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.StudyModuleItemRespModel;
import com.solsato.educationplatform.models.choice.ui.fragment.StudyHomeListFragment;

import java.util.ArrayList;
import java.util.List;

public class StudyModulePagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();
    private List<StudyModuleItemRespModel> modules;
    private final FragmentManager fragmentManager;

    public StudyModulePagerAdapter(Context context, List<StudyModuleItemRespModel> modules, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
        this.modules = modules;
        this.fragmentManager = fragmentManager;
        init();
    }

    private void init() {
        fragments.clear();
        titles.clear();
        for (StudyModuleItemRespModel module : modules) {
            titles.add(module.getTitle());
            StudyHomeListFragment fragment = new StudyHomeListFragment();
            Bundle bundle = new Bundle();
            // The argument key is the study_flag_title string resource and the value is the
            // module's item id, so the fragment must read it under that same key.
            bundle.putString(context.getString(R.string.study_flag_title), module.getItemId());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    public void setModules(List<StudyModuleItemRespModel> modules) {
        // FragmentPagerAdapter reuses a fragment already in the manager under its position-based
        // tag instead of calling getItem, so the old fragments are removed before the new ones are
        // built.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
            ft.remove(f);
        }
        ft.commitAllowingStateLoss();
        // Running the removal at once ensures it has finished before init builds the new fragments
        // and the pager asks for them.
        fragmentManager.executePendingTransactions();

        this.modules = modules;
        init();
        notifyDataSetChanged();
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
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
