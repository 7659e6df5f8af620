/*
 * Builds and sends person-centre requests for orders and profile data. Each method fills a request
 * model and appends a string-resource endpoint to MainApplication.baseUrl. It then sends through
 * BaseApplication with a parser for the expected response class, so results arrive on the caller's
 * NetworkCallback. The exception is deleteOrder for one order type, which goes through
 * BaseNetRepository and reports by toast and broadcast instead.
 */
package app.codec;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.CancelOrderReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.DeleteReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ModifyPersonalDataReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.PersonalInfoBaseReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonalLevelModel;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;

import java.util.List;

import app.course2.ToastUtils;

import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;

/**
 * 订单和个人资料工具类
 */
public class OrderActions {
    /**
     * 取消订单
     */
    public static void cancelOrder(
            NetworkCallback iNetworkService,
            Context context,
            String orderId, String region, int cancelOrderId, int orderSource) {
        //构造订单取消的请求对象
        CancelOrderReqModel cordReq = new CancelOrderReqModel();
        // orderSource is sent as the order attribute field.
        cordReq.setOrderID(orderId);
        cordReq.setRegion(region);
        cordReq.setCancelOrderId(cancelOrderId);
        cordReq.setOrderAttr(orderSource);
        // The reply is parsed as PersonCenterBaseResponseModel and delivered to iNetworkService.
        BaseApplication.sendRequest(iNetworkService,
                RequestBuilder2.create(MainApplication.baseUrl + context.getString(R.string.cancelOrderNode), cordReq),
                ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }

    /**
     * 删除订单
     */
    public static void deleteOrder(String delType, NetworkCallback iNetworkService, Context context,
                                   String type, String orderId, List<String> itemId,
                                   String refundCause, int cancelOrderId,
                                   String orderSource, String refundId) {
        // delType must not be null. For "jinku_order", only context and orderId are used, and
        // iNetworkService is never called back.
        if (delType.equals("jinku_order")) {
            //此类订单走单独的删除接口
            BaseNetRepository.getInstance().delOrder(context, orderId, new BaseCallBack<Object>() {
                @Override
                public void success(Object data, boolean isFromCache) {
                    // Success shows a toast and broadcasts "action_delete_order" so that listeners
                    // can refresh.
                    ToastUtils.showToast(context, "删除订单成功", Toast.LENGTH_SHORT);
                    context.sendBroadcast(new Intent("action_delete_order"));
                }

                // Failures on this path are ignored, with no toast or broadcast.
                @Override
                public void fail(int code, String msg) {

                }
            });
            // The early return keeps the generic delete request from also being sent.
            return;
        }
        //构造删除订单请求对象
        DeleteReqModel dlOrderReqModel = new DeleteReqModel();
        dlOrderReqModel.setOrderId(orderId);
        dlOrderReqModel.setType(type);
        dlOrderReqModel.setItemIds(itemId);
        dlOrderReqModel.setRefundCause(refundCause);
        dlOrderReqModel.setCancelOrderId(cancelOrderId);
        dlOrderReqModel.setOrderAttr(orderSource);
        // refundId stays unset when it is null or empty.
        if (!TextUtils.isEmpty(refundId)) {
            dlOrderReqModel.setRefundId(refundId);
        }

        BaseApplication.sendRequest(iNetworkService,
                RequestBuilder2.create(MainApplication.baseUrl + context.getString(R.string.deleteOrderNode), dlOrderReqModel),
                ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }

    /**
     * 请求个人等级信息
     */
    public static void requestPersonalLevel(
            NetworkCallback iNetworkService,
            Context context, int type, int level, String topicId, int typeLevel) {
        final PersonalInfoBaseReqModel myEduReqModel = new PersonalInfoBaseReqModel();
        myEduReqModel.setType(type);
        myEduReqModel.setLevel(level);
        // topicId is sent in the request's code field, and typeLevel in type_level.
        myEduReqModel.setCode(topicId);
        myEduReqModel.setType_level(typeLevel);
        // The reply is parsed as PersonalLevelModel.
        BaseApplication.sendRequest(iNetworkService, RequestBuilder2.create(MainApplication.baseUrl + context.getString(R.string.personalInfoNode), myEduReqModel),
                ResponseParser.create(PersonalLevelModel.class, null));
    }

    /**
     * 修改个人资料
     */
    public static void modifyPersonalData(NetworkCallback iNetworkService,
                                          Context context, ModifyPersonalDataReqModel personalDataReq) {
        // The caller builds the request model in full; this only picks the endpoint and the
        // response type.
        BaseApplication.sendRequest(iNetworkService, RequestBuilder2.create(MainApplication.baseUrl + context.getString(R.string.modifyPersonalDataNode), personalDataReq),
                ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }
}
