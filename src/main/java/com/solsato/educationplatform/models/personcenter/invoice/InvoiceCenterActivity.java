/*
 * Shows three tabs, each backed by a list fragment in one shared container, and switches which one
 * is visible as the radio selection changes. onCreate finds the radio views and reads the starting
 * tab from the intent. initFragments then reuses or creates the fragments, adds any not yet added,
 * and shows the starting tab. Only after that is the checked-change listener attached. showTab
 * shows one fragment and hides the other two in a single transaction, then records the index in
 * currentTab, so a repeated request for the same tab does nothing.
 */
package com.solsato.educationplatform.models.personcenter.invoice;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solsato.educationplatform.R;

import app.base.BaseActivity;

import app.invoice.TradeListFragment;
import app.invoice.InvoiceListFragment;

import mode.UserType;

public class InvoiceCenterActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.invoice_center_activity;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }
    /**
     * -1 means no tab has been shown yet, so the first showTab call never returns early.
     */
    private int currentTab = -1;

    @Override
    protected void refreshData(boolean isShowLoad) {

    }

    @Override
    protected void initData() {

    }

    RadioGroup invoiceTypeGroup;
    RadioButton personalRadio;
    RadioButton companyRadio;
    RadioButton shipRadio;

    TradeListFragment personalFragment;
    InvoiceListFragment companyFragment;
    ShipListFragment shipListFragment;
    FragmentManager fragmentManager;

    // tab index passed in the "position" extra
    int initialTab = 0;

    /**
     * Fragments are looked up by tag first. When the activity is recreated and the FragmentManager
     * has restored them, the existing instances are reused instead of duplicates being added.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        if (personalFragment == null) {
            personalFragment = (TradeListFragment) fragmentManager.findFragmentByTag("personal");
            if (personalFragment == null) {
                personalFragment = new  TradeListFragment();
            }
        }
        if (companyFragment == null) {
            companyFragment = (InvoiceListFragment) fragmentManager.findFragmentByTag("company");
            if (companyFragment == null) {
                companyFragment = new InvoiceListFragment();
            }
        }
        if (shipListFragment == null) {
            shipListFragment = (ShipListFragment) fragmentManager.findFragmentByTag("ship");
            if (shipListFragment == null) {
                shipListFragment = new ShipListFragment();
            }
        }

        // The isAdded checks keep restored fragments from being added a second time. All three
        // fragments share one container and stay stacked, so only show and hide control which one
        // is seen.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!personalFragment.isAdded()) {
            transaction.add(R.id.invoice_fragment_container, personalFragment, "personal");
        }
        if (!companyFragment.isAdded()) {
            transaction.add(R.id.invoice_fragment_container, companyFragment, "company");
        }
        if (!shipListFragment.isAdded()) {
            transaction.add(R.id.invoice_fragment_container, shipListFragment, "ship");
        }
        transaction.commit();

        // the checked-change listener is not attached yet, so the tab is shown explicitly
        switch (initialTab) {
            case 0:
                personalRadio.setChecked(true);
                showTab(0);
                break;
            case 1:
                companyRadio.setChecked(true);
                showTab(1);
                break;
            case 2:
                shipRadio.setChecked(true);
                showTab(2);
                break;
        }
    }

    /**
     * Maps the checked radio id to a tab index; any other id is ignored.
     */
    private void onTabChecked(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId){
            case R.id.r_personal:
                showTab(0);
                break;
            case R.id.r_company:
                showTab(1);
                break;
            case R.id.r_get_ship:
                showTab(2);
                break;
        }
    }

    private void showTab(int position) {
        // Returns early when the requested tab is already the visible one, so no redundant
        // transaction is committed.
        if (currentTab == position) {
            return;
        }
        // This transaction is committed after the one in initFragments, so on first load the adds
        // are applied before this show and hide.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (position) {
            case 0:
                transaction.show(personalFragment)
                        .hide(companyFragment)
                        .hide(shipListFragment);
                break;
            case 1:
                transaction.hide(personalFragment)
                        .show(companyFragment)
                        .hide(shipListFragment);
                break;
            case 2:
                transaction.hide(personalFragment)
                        .hide(companyFragment)
                        .show(shipListFragment);
                break;
        }
        transaction.commit();
        currentTab = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("开具发票");
        // These lookups need the content view to be set by the time super.onCreate returns; this
        // class never sets it itself.
        invoiceTypeGroup = findViewById(R.id.r_invoice_type);
        personalRadio = findViewById(R.id.r_personal);
        companyRadio = findViewById(R.id.r_company);
        shipRadio = findViewById(R.id.r_get_ship);

        initialTab = getIntent().getIntExtra("position", 0);
        initFragments();

        // From here on, each user selection goes through onTabChecked, and selecting the tab
        // already shown is absorbed by the currentTab check.
        invoiceTypeGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(group, checkedId));
    }
}
