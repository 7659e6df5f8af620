/*
 * Delayed second half of a browse tap: it stores the clicked count plus one in the model as text,
 * shows it in the count view ("0" when empty) and switches the title to the read colour.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import com.solsato.educationplatform.R;
import app.course2.TimeUtils;

class BrowseUpdateRunnable implements Runnable {
    final BrowseClickListener owner;

    final int value;

    BrowseUpdateRunnable(BrowseClickListener owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.model.setBrowseNum((value + 1) + "");
        owner.browseNumView.setText(TimeUtils.isEmpty(owner.model.getBrowseNum()) ? "0" : owner.model.getBrowseNum());
        owner.titleView.setTextColor(owner.aty.getResources().getColor(R.color.coa0));
    }
}
