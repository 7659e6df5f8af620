package com.solsato.educationplatform.models.recommend.ui.activity;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.business.app.util.StringUtils;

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
        owner.browseNumView.setText(StringUtils.isEmpty(owner.model.getBrowseNum()) ? "0" : owner.model.getBrowseNum());
        owner.titleView.setTextColor(owner.aty.getResources().getColor(R.color.coa0));
    }
}
