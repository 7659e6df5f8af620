/*
 * Shows the paged list of paid orders, keeps the on-screen total in step with the checked orders,
 * and runs the invoice request flow. Paging works like the invoice list: page 1 on start, the next
 * page when scrolling stops with the footer on screen, and a reset to page 1 on a
 * "refreshTradeList" broadcast, guarded by pageNumber, lastPage and loading. Submitting needs a
 * positive checked total. It then shows a notice popup whose HTML was fetched in initViews and
 * enables the confirm button after five seconds. Confirming asks for an invoice title in a dialog,
 * then launches the invoice details entry screen with the checked order numbers.
 */
package app.invoice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.invoice.InputInvoiceInfoActivity;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetInvoicePopContentResponse;
import com.solsato.educationplatform.net.resp.GetTradeListResponse;

import java.util.Objects;

import mode.UserType;

import app.dialog.BasePopupWindow;

import app.dialog.InvoiceVerifyDialog;

import app.course2.ToastUtils;

import app.codec.AppHelper;

import app.util.PriceFormatter;

public class TradeListFragment extends BaseFragment {
    RecyclerView recyclerView;
    TextView totalText;
    Button submitButton;

    TradeListAdapter adapter;

    int pageNumber = 1;
    boolean lastPage = false;
    private boolean loading = false;
    /**
     * Filled asynchronously by loadPopupContent. It stays null if that request fails or hasn't
     * returned, and the popup then loads no HTML.
     */
    private String popupContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trade_list;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    protected void initData() {
    }

    private void onSubmitClicked(View view) {
        // A total of 0, for example when nothing is checked, stops here with a toast.
        if (adapter.getCheckedTotalFee() <= 0) {
            ToastUtils.showToast(getActivity(), "开票金额不能为0", Toast.LENGTH_SHORT);
            return;
        }

        showInvoiceDialog();
    }

    /**
     * Dismisses the notice popup before the title dialog opens.
     */
    private void showTitleSelector(BasePopupWindow basePopupWindow, View view) {
        basePopupWindow.dismiss();

        InvoiceVerifyDialog invoiceVerifyDialog = new InvoiceVerifyDialog(getActivity());
        invoiceVerifyDialog.setCallback(this::onTitleSelected);
        invoiceVerifyDialog.show();
    }

    private void onTitleSelected(String title) {
        // Passes 0, the "-"-joined numbers of the checked orders, the chosen title and null. The
        // checked set is read when the title is chosen, not when submit was tapped.
        InputInvoiceInfoActivity.launch(getActivity(), 0, adapter.getCheckedOrderSns(),
                title, null);
    }

    private void showInvoiceDialog() {
        BasePopupWindow basePopupWindow = new BasePopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_trade_invoice, null);

        WebView webView = view.findViewById(R.id.webView);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Allows mixed http and https content in the loaded HTML.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        if (!TextUtils.isEmpty(popupContent)) {
            webView.loadDataWithBaseURL(null, AppHelper.normalizeHtmlContent(popupContent),
                    "text/html", "UTF-8", null);
        }

        basePopupWindow.setTitle("提示");
        basePopupWindow.showCloseButton();
        basePopupWindow.setCustomView(view);

        Button confirmButton = basePopupWindow.getPositiveButton();
        Button cancelButton = basePopupWindow.getNegativeButton();
        // Starts disabled with a count of 5, so the notice stays on screen for five seconds before
        // confirming is possible.
        confirmButton.setText("确认开票(5)");
        confirmButton.setBackgroundResource(R.drawable.confirm_invoice_selector);
        confirmButton.setEnabled(false);
        confirmButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        cancelButton.setText("取消");
        cancelButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.c2c68ff));
        cancelButton.setBackgroundResource(R.drawable.confirm_invoice_cancel);

        basePopupWindow.setAutoCloseOnDismiss(true);
        confirmButton.setOnClickListener(v -> showTitleSelector(basePopupWindow, v));
        basePopupWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);

        new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onFinish() {
                // When the timer ends, the label drops the count and the button becomes usable.
                confirmButton.setText("确认开票");
                confirmButton.setEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies to millisUntilFinished before the division, and the +1 rounds
                // the seconds left up: 3200 ms gives 3 + 1 = 4.
                int timeLeft = (int) millisUntilFinished / 1000 + 1;
                confirmButton.setText("确认开票(" + timeLeft + ")");
            }
        }.start();
    }

    final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting before loading lets the success callback clear the old rows for page 1.
            if (TextUtils.equals(intent.getAction(), "refreshTradeList")) {
                pageNumber = 1;
                lastPage = false;
                loadTradeList();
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
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("refreshTradeList"));

        // Fetched when the view is built, so the popup can show the content later.
        loadPopupContent();

        recyclerView = view.findViewById(R.id.recyclerView);
        totalText = view.findViewById(R.id.amountText);
        submitButton = view.findViewById(R.id.submitButton);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TradeListAdapter(getActivity(), this::updateTotal);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Because getItemCount includes the footer, this is true when the footer is the
                // last visible row: with 10 orders the footer sits at position 10, and 10 + 1
                // equals 11.
                if (((LinearLayoutManager) Objects.requireNonNull(
                        recyclerView.getLayoutManager())).findLastVisibleItemPosition() + 1
                        == adapter.getItemCount()) {

                    if (!lastPage && !loading) {
                        pageNumber++;
                        loadTradeList();
                    }
                }
            }
        });
        loadTradeList();

        submitButton.setOnClickListener(this::onSubmitClicked);
    }

    private void loadPopupContent() {
        BaseNetRepository.getInstance().getInvoicePopContent(getContext(),
                new BaseCallBack<GetInvoicePopContentResponse>() {
                    @Override
                    public void success(GetInvoicePopContentResponse response, boolean cached) {
                        popupContent = response.getContent();
                    }

                    @Override
                    public void fail(int code, String info) {

                    }
                });
    }

    private void loadTradeList() {
        loading = true;
        // Captures the page this request is for, so a failure can tell whether pageNumber has
        // moved since.
        final int requestedPage = pageNumber;
        BaseNetRepository.getInstance().getTradeList(getActivity(), pageNumber,
                new BaseCallBack<GetTradeListResponse>() {
                    @Override
                    public void success(GetTradeListResponse response, boolean isCache) {
                        loading = false;
                        // Clears only when the current page is 1, so a refresh replaces the rows
                        // and later pages append.
                        if (pageNumber == 1) {
                            adapter.clearItems();
                        }

                        adapter.addItems(response.getList());

                        if (!response.getPage().getPage_has()) {
                            lastPage = true;
                        }
                    }

                    @Override
                    public void fail(int code, String info) {
                        loading = false;
                        // Steps back only if no refresh or later scroll changed pageNumber
                        // meanwhile. A failed page-3 request with pageNumber still 3 returns it to
                        // 2; if a refresh has reset it to 1, it stays at 1.
                        if (requestedPage > 1 && pageNumber == requestedPage) {
                            pageNumber--;
                        }
                    }
                });
    }

    /**
     * Ignores the position and recomputes the sum over all checked orders.
     */
    private void updateTotal(int position) {
        totalText.setText("￥" + PriceFormatter.formatInt(adapter.getCheckedTotalFee()));
    }
}
