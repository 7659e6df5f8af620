/*
 * Lists live-session recordings and opens the chosen one in the full-screen player. onCreate binds
 * the list, sets the title from the intent and reads the recordings as a serializable list from
 * the intent. initView fills a LivePlaybackAdapter with them. A tap looks up the adapter item and
 * starts LandscapePlayerAty with its URL and title under the same extra keys that
 * LandscapePlayerAty reads.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.LivePlaybackItemRespModel;

import java.util.ArrayList;

import app.course.LivePlaybackAdapter;

import mode.UserType;

/**
 * 直播页面
 */
public class LivePlaybackAty extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_list)
    @SuppressLint("NonConstantResourceId")
    ListView lv_list;
    private LivePlaybackAdapter adapter;
    private ArrayList<LivePlaybackItemRespModel> playbackItems;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_live_playback;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean isOnClick) {
        // Any refresh request from the base class closes the screen.
        this.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText(getIntent().getStringExtra(getString(R.string.intent_extra_title)));
        // The list must come under the intent_extra_livePlayback key; the cast assumes an
        // ArrayList of LivePlaybackItemRespModel.
        playbackItems=(ArrayList<LivePlaybackItemRespModel>)getIntent().getSerializableExtra(getString(R.string.intent_extra_livePlayback));
        initView();
    }

    private void initView() {
        // The listener is set before the adapter, so taps are handled from the first item shown.
        lv_list.setOnItemClickListener(this);
        adapter = new LivePlaybackAdapter(this);
        adapter.addItems(playbackItems);
        lv_list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Reads the item back from the adapter by position, so the order shown is the order used.
        LivePlaybackItemRespModel model = (LivePlaybackItemRespModel) adapter.getItem(position);
        Intent intent = new Intent(LivePlaybackAty.this, LandscapePlayerAty.class);
        intent.putExtra(getString(R.string.intent_extra_videopath),model.getVideoUrl());
        intent.putExtra(getString(R.string.intent_extra_title),model.getTitle());
        startActivity(intent);
    }
}
