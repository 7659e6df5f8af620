/*
 * Shows one bitmap from FeedBackAty.photoModels full screen and closes when the image is tapped.
 * The index comes from the "ID" intent extra, defaulting to 0, so the list must already hold that
 * entry when this page opens.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.base.BaseActivity;
import mode.UserType;

public class PictureActivity extends BaseActivity {
    @BindView(R.id.shouxin)
    ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        int id = getIntent().getIntExtra("ID",0);
        // The image is read straight from the shared static list in FeedBackAty, so nothing is
        // passed through the intent but the index.
        mImageView.setImageBitmap(FeedBackAty.photoModels.get(id).getBitmap());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);
    }

    @OnClick({R.id.shouxin})
    public void onClick(View view){
        // The image is the only bound click target, so any tap closes the page.
        switch (view.getId()){
            case R.id.shouxin:
                finish();
                break;
        }
    }
}
