/*
 * Hosts the paged invoice list. It builds the adapter, loads page 1 on start, fetches the next
 * page when scrolling stops with the last row on screen, and restarts from page 1 when a
 * "refreshInvoiceInfo" broadcast arrives. The fields pageNumber, lastPage and loading are shared
 * by the scroll listener, the receiver and the network callbacks, and keep scrolling from starting
 * a request while one is in flight. Tapping a row opens the invoice detail screen with the tapped
 * id.
 */
package app.invoice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.invoice.InvoiceDetailActivity;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetInvoiceListResponse;

import java.util.Objects;

import mode.UserType;

public class InvoiceListFragment extends BaseFragment {
    RecyclerView recyclerView;
    InvoiceListAdapter adapter;

    /**
     * The one-based page to request. The scroll listener increments it before loading and a
     * refresh resets it to 1.
     */
    int pageNumber = 1;
    /**
     * Set once a response reports no further pages; it stops scroll-triggered loads until a
     * refresh clears it.
     */
    boolean lastPage = false;
    /**
     * True from the start of a request until either callback runs, so repeated scroll events don't
     * stack requests.
     */
    boolean loading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invoice_list;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    protected void initData() {
    }

    /**
     * Passes the id under the "invoice_id" extra.
     */
    private void openInvoiceDetail(int invoice_id) {
        Intent intent = new Intent(getActivity(), InvoiceDetailActivity.class);
        intent.putExtra("invoice_id", invoice_id);
        startActivity(intent);
    }

    /**
     * Resetting pageNumber and lastPage before loading makes the success callback see page 1, so
     * it clears the old rows before adding the fresh first page.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("refreshInvoiceInfo", intent.getAction())) {
                pageNumber = 1;
                lastPage = false;
                loadInvoiceList();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in initViews, so each view lifetime registers and
        // unregisters the receiver once.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void initViews(View view) {
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("refreshInvoiceInfo"));

        recyclerView = view.findViewById(R.id.invoiceRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new InvoiceListAdapter(getActivity(), this::openInvoiceDetail);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // True when the final item is visible: with 10 items, last visible position 9 plus
                // 1 equals 10.
                if (((LinearLayoutManager) Objects.requireNonNull(
                        recyclerView.getLayoutManager())).findLastVisibleItemPosition() + 1
                        == adapter.getItemCount()) {

                    if (!lastPage && !loading) {
                        pageNumber++;
                        loadInvoiceList();
                    }
                }
            }
        });

        // Initial load of page 1.
        loadInvoiceList();
    }

    private void loadInvoiceList() {
        loading = true;
        BaseNetRepository.getInstance().getInvoiceHistoryList(getActivity(), pageNumber,
                new BaseCallBack<GetInvoiceListResponse>() {
                    @Override
                    public void success(GetInvoiceListResponse response, boolean isCache) {
                        loading = false;
                        // Checks the current field, not the page that was requested, so a refresh
                        // replaces the rows and later pages append to them.
                        if (pageNumber == 1) {
                            adapter.clearItems();
                        }

                        adapter.addItems(response.getList());

                        // page_has false marks the end of the data.
                        if (!response.getPage().getPage_has()) {
                            lastPage = true;
                        }
                    }

                    @Override
                    public void fail(int code, String info) {
                        loading = false;
                        // Step back so the same page is requested again on the next scroll.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                    }
                });
    }
}
