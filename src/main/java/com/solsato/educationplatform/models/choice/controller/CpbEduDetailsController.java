/*
 * Sets up a three-tab course details screen whose tabs are, in order, answers, the chapter list
 * and a PDF handout, reusing fragment instances held in inherited fields.
 */
package com.solsato.educationplatform.models.choice.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.fragment.AnswerFragment;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseChapterListFragment;
import com.solsato.educationplatform.models.choice.ui.fragment.PdfFragment;

public class CpbEduDetailsController extends CourseDetailsFragmentAtyController {

    public CpbEduDetailsController(ChoiceFragmentAty activity) {
        super(activity);
        // Titles are set as soon as the controller is built, in the same order as the fragments
        // added by initFragments.
        initTabTitles();
    }

    private void initTabTitles() {
        this.tabTitles = new String[]{"答疑", "目录", "讲义"};
    }

    @Override
    protected void initFragments() {
        if (answerFragment == null) answerFragment = new AnswerFragment();
        fragments.add(answerFragment);
        if (chapterListFragment == null) chapterListFragment = new CourseChapterListFragment();
        // This controller receives video selections from the chapter list.
        chapterListFragment.setVideoSelectListener(this);
        fragments.add(chapterListFragment);
        if (pdfFragment == null) pdfFragment = new PdfFragment();
        Bundle pdfBundle = new Bundle();
        // The flag is true when extraThree is null or empty.
        pdfBundle.putBoolean("pdf_null_key", TextUtils.isEmpty(activity.extraThree));
        pdfFragment.setArguments(pdfBundle);
        fragments.add(pdfFragment);
    }
}
