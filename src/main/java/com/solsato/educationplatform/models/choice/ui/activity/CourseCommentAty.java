/*
 * Comment screen for a course lesson that reads the course, lesson, chapter and source IDs plus a
 * read-only flag from its intent. The title bar's cart button is turned into a close button, and
 * both it and refreshData leave through the overridden finish, which always reports RESULT_OK and
 * plays a custom exit animation.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.base.BaseActivity;

import com.solsato.educationplatform.R;

import mode.UserType;

public class CourseCommentAty extends BaseActivity {

    public String courseId, lessonId, chapterId, sourceId;
    public boolean isReadOnly;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("");
        searchButton.setVisibility(View.INVISIBLE);
        cartButton.setVisibility(View.VISIBLE);
        cartButton.setImageResource(R.drawable.shape_btn_close);
        cartButton.setOnClickListener(this::onCloseClicked);
        readIntentExtras();
    }

    private void readIntentExtras() {
        courseId = getIntent().getStringExtra(getString(R.string.intent_uniqueId));
        lessonId = getIntent().getStringExtra(getString(R.string.intent_mediaID));
        chapterId = getIntent().getStringExtra(getString(R.string.intent_chapterId));
        sourceId = getIntent().getStringExtra(getString(R.string.intent_sourceId));
        // An intent without this extra gives false.
        isReadOnly = getIntent().getBooleanExtra(getString(R.string.intent_isReadOnly), false);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    @Override
    public void finish() {
        // The result is set before super.finish so that it is delivered to the caller.
        setResult(RESULT_OK);
        super.finish();
        // Called after super.finish so that the given animations are used for this screen's exit.
        overridePendingTransition(R.anim.scale_enter, R.anim.translate_out_up1);
    }

    @Override
    protected void refreshData(boolean networkChange) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_course_comment;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }
}
