/*
 * Process-wide singleton that implements BaseNetDataSource by forwarding every call, with its
 * arguments unchanged, to one BaseNetRemoteSource. That source is created in the private
 * constructor, so all callers share its Retrofit client and loading controller.
 */
package com.solsato.educationplatform.jinku.net;

import android.content.Context;

import org.litepal.LitePalApplication;

/**
 * 网络请求仓库
 */

public class BaseNetRepository implements BaseNetDataSource {
  private BaseNetDataSource              mRemoteSource;
  private static BaseNetRepository baseNetRepository;

  private BaseNetRepository() {
    this.mRemoteSource = new BaseNetRemoteSource();
  }

  /**
   * Double-checked lazy creation: the lock is taken only while the instance is still null. The
   * inner check stops two threads that both passed the outer one from building two repositories.
   * The lock is the LitePal application context, which must already exist before the first call.
   */
  public static BaseNetRepository getInstance() {
    if (baseNetRepository == null) {
      synchronized (LitePalApplication.getContext()) {
        if (baseNetRepository == null) {
          baseNetRepository = new BaseNetRepository();
        }
      }
    }
    return baseNetRepository;
  }
  @Override
  public void addScore(Context context,String goods_id, BaseCallBack callBack) {
    mRemoteSource.addScore(context,goods_id, callBack);
  }

  @Override
  public void cancelJinkuOrder(Context context,String order_sn,String reason, BaseCallBack callBack) {
    mRemoteSource.cancelJinkuOrder(context,order_sn,reason,callBack);
  }

  @Override
  public void doPay(Context context,String order_sn,String total_fee,String order_type,String pay_type,String openid, BaseCallBack callBack) {
    mRemoteSource.doPay(context,order_sn,total_fee,order_type,pay_type,openid,callBack);
  }

  @Override
  public void getOrderDetail(Context context,String orderSn, BaseCallBack callBack) {
    mRemoteSource.getOrderDetail(context,orderSn,callBack);
  }

  @Override
  public void getOrderPay(Context context,String order_sn,String total_fee, String order_type,BaseCallBack callBack) {
    mRemoteSource.getOrderPay(context,order_sn,total_fee,order_type,callBack);
  }

  @Override
  public void getToken(Context context,String uids, BaseCallBack callBack) {
    mRemoteSource.getToken(context,uids,callBack);
  }

  @Override
  public void getUnpayOrderList(Context context,int page, BaseCallBack callBack) {
    mRemoteSource.getUnpayOrderList(context,page,callBack);
  }
}
