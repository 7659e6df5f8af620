/*
 * Displays the student-comment page for one goods item, setting its title and turning the cart
 * button into a close button. The goods id and average score arrive as intent extras, defaulting
 * to 0 and 5. Closing through that button or a refresh request calls finish, which reports a
 * result to the caller and swaps in a fade transition.
 */
package com.solsato.educationplatform.models.choice.cjkc.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.base.BaseActivity;

import com.solsato.educationplatform.R;

import mode.UserType;

/**课程学员评价界面*/
public class CjkcCourseCommentAty extends BaseActivity {
    public int goodsId;
    public int avgScore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("学员评价");
        searchButton.setVisibility(View.INVISIBLE);
        cartButton.setVisibility(View.VISIBLE);
        cartButton.setImageResource(R.drawable.close_btu_style);
        cartButton.setOnClickListener(v -> CjkcCourseCommentAty.this.onBackClick2(v));
        goodsId = getIntent().getIntExtra("goods_id_key", 0);
        avgScore = getIntent().getIntExtra("goods_avg_score_key", 5);
    }

    @Override
    public void finish() {
        // -1 is Activity.RESULT_OK, so every path through finish, including the default back
        // handling, reports success to the caller.
        setResult(-1);
        super.finish();
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cjkc_course_comment_aty;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void refreshData(boolean isTitle) {
        this.finish();
    }

    private void onBackClick2(View view) {
        this.finish();
    }
}
