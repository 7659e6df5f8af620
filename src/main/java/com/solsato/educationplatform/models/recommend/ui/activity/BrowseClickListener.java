/*
 * Handles a tap on one icon-section item: it opens the item through the activity, then, if the
 * browse count parses as an integer, posts a BrowseUpdateRunnable one second later with that
 * count.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;

class BrowseClickListener implements View.OnClickListener {
    final TopInformationAty aty;
    final RecommendListRespModel model;
    final TextView browseNumView;
    final TextView titleView;

    BrowseClickListener(TopInformationAty aty, RecommendListRespModel model, TextView browseNumView, TextView titleView) {
        this.aty = aty;
        this.model = model;
        this.browseNumView = browseNumView;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        aty.openItem(model);
        String browseNum = model.getBrowseNum();
        try {
            final int value = Integer.parseInt(browseNum);
            new Handler().postDelayed(new BrowseUpdateRunnable(this, value), 1000L);
        } catch (NumberFormatException e) {
            // A count that is not a number is only logged, so neither the count text nor the title
            // colour changes.
            e.printStackTrace();
        }
    }
}
