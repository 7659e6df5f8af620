/*
 * Hosts one TopicItemFragment in my_topic_container and gives it the mine type and a source type
 * of "1" as arguments. onCreate sets the title, hides the right-hand text and adds the fragment;
 * initData does nothing.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;

import mode.UserType;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.topic.ui.fragment.TopicItemFragment;

/**
 * 我的话题
 * The signed-in user's own topics: the topic list of type TopicItemFragment.TYPE_MINE, where each
 * topic can be opened or deleted.
 */
public class MyTopicAty extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_topic;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request closes the activity rather than reloading it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("我的话题");
        rightTextView.setVisibility(View.GONE);
        // Runs only on a fresh start. After recreation the fragment manager restores the earlier
        // fragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.typeValue), TopicItemFragment.TYPE_MINE);
            bundle.putString(getString(R.string.input_topic_source_type), "1");
            TopicItemFragment fragment = TopicItemFragment.newInstance();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.my_topic_container, fragment).commit();
        }
    }
}
