/*
 * Sets up a four-tab course details screen with answers, chapter list, PDF handout and about page,
 * in that order. Titles are set in initComponents just before the base initialisation, and
 * initFragments adds the matching fragments, reusing any instance already created.
 */
package com.solsato.educationplatform.models.choice.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.fragment.AnswerFragment;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseAboutFragment;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseChapterListFragment;
import com.solsato.educationplatform.models.choice.ui.fragment.PdfFragment;

public class FundVideoController extends CourseDetailsFragmentAtyController {
    /**
     * Declared in this class; created on the first initFragments call and reused afterwards.
     */
    private CourseAboutFragment aboutFragment;

    public FundVideoController(ChoiceFragmentAty activity) {
        super(activity);
    }

    private void initTabTitles() {
        this.tabTitles = new String[]{"答疑", "目录", "讲义", "相关"};
    }

    @Override
    protected void initComponents() {
        // Titles are assigned before super.initComponents, so they are in place when the base
        // setup runs.
        initTabTitles();
        super.initComponents();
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
        if (aboutFragment == null) aboutFragment = new CourseAboutFragment();
        fragments.add(aboutFragment);
    }
}
