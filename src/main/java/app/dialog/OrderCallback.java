package app.dialog;

import com.solsato.educationplatform.net.resp.OrderListResponseModel;

/**
 * Actions of an order row in the order list (OrderListAdapter), handled by the list's host.
 */
public interface OrderCallback {

    /**
     * The row's view-result button (closed orders): the host offers to delete the order.
     */
    void onPaymentResult(String orderSn, int payType, String orderTime, String orderPrice);

    /**
     * The row's cancel-order button: the host confirms and cancels the order.
     */
    void onRefundResult(String orderNo, String orderType, int orderTypeId, String price);

    /**
     * The row's pay button: the host opens the order for payment.
     */
    void onOrderSelected(OrderListResponseModel.ListBean item);
}
