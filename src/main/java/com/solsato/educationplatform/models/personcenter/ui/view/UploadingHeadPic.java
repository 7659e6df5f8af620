/*
 * Uploads a picture as Base64 and shows the uploaded result in this image view. upload checks the
 * network, then posts a message to UploadHandler, which reads the image from temp.jpg in the app
 * temp directory rather than from the passed Uri. The handler builds the request and sends it with
 * this view as its callback. On success the returned URL is stored under a key chosen by
 * uploadType, loaded into the view through Glide, and the temp file is deleted. uploadType and
 * requestOptions are fields shared by upload and the callback, so a second upload before the reply
 * changes how the first reply is handled.
 */
package com.solsato.educationplatform.models.personcenter.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.UploadingPicReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.UploadingPicRespModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.lang.ref.WeakReference;

import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;

import app.course2.ToastUtils;

import app.codec.AppHelper;
import app.codec.ImageUtils;
import app.codec.SettingsStore;

import app.util.LogUtil;

import util.FileUtil;

import app.images.NavigationUtils;

import app.network.NetworkUtils;

import app.cachedb.DbCacheHandler;

public class UploadingHeadPic extends ImageView implements NetworkCallback {
   private int uploadType;
   private UploadHandler handler;
   public Context appContext;
   private RequestOptions requestOptions;
   public UploadingHeadPic(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context);
   }
   private void init(Context ctx){
      appContext = ctx.getApplicationContext();//上下文
      // The no-argument Handler constructor binds to the looper of the thread that built the view.
      handler = new UploadHandler(this);
   }

   public void upload(RequestOptions options,Uri uri, int type){
      this.requestOptions = options;
      this.uploadType = type;
      //网络判断
      if(NetworkUtils.getNetworkType(getContext()).equals("unknown")){
         ToastUtils.showToast(appContext,appContext.getString(R.string.PersionCenter_NetError),Toast.LENGTH_SHORT);
         return;
      }
      Message msg = Message.obtain();
      msg.what = 0;//读取图片
      msg.obj = uri;
      handler.sendMessage(msg);
   }

   @Override
   public void onDbQueryDone(long requestId, DbCacheHandler handler, DBAccessResult result) {

   }

   @Override
   public void onRequestStart(long requestId, String tag, RequestModel model) {

   }

   @Override
   public void onAccessResult(long requestId, RequestModel model, AccessResult result) {
      // Only network-level access results for upload requests show the failure toast.
      if(result instanceof NetAccessResult && model instanceof UploadingPicReqModel){
         ToastUtils.showToast(appContext,"更新失败",Toast.LENGTH_SHORT);
      }

   }

   @Override
   public void onDbUpdateDone(long requestId, DbCacheHandler handler, DBAccessResult result) {

   }

   @Override
   public void onRequestFinished(long requestId, RequestModel model, ResponseModel responseModel, boolean isCache) {
      if(model instanceof UploadingPicReqModel){
         UploadingPicRespModel pic = (UploadingPicRespModel) responseModel;
         String imgUrl = pic.getImgUrl();
         switch (uploadType){//上传图片
            case 0://头像
               // Type 0 stores photoUrl, type 1 stores certUrl and broadcasts a refresh intent;
               // any other type stores nothing but still loads and toasts below.
               SettingsStore.saveString(getContext(),"photoUrl",imgUrl);
               break;
            case 1:
               SettingsStore.saveString(getContext(),"certUrl",imgUrl);
               appContext.sendBroadcast(new Intent("action_refresh_img"));
               break;
         }
         if(appContext != null){
            // Glide refuses to start a load for a destroyed activity, so the image update is
            // skipped then, while the cleanup and toast still run.
            if((getContext() instanceof Activity) && !((Activity) getContext()).isDestroyed()){
               Glide.with(UploadingHeadPic.this).load(imgUrl)
                       .apply(requestOptions)
                       .error(Glide.with(appContext).load(NavigationUtils.getLocalImagePath(appContext,imgUrl)).apply(requestOptions))
                       .into(UploadingHeadPic.this);
            }
            // The temp image is deleted only after a successful reply.
            FileUtil.deleteFile(new File(ImageUtils.getTempDir(appContext).getPath() + "/temp.jpg"),false,null);
            ToastUtils.showToast(appContext,pic.getMsg(),Toast.LENGTH_SHORT);
         }
      }
   }

   @Override
   public void onRequestFailed(long requestId, String url, RequestModel model, boolean canceled, boolean failed) {

   }

   private static class UploadHandler extends Handler {
      /**
       * Held weakly so that queued messages do not keep the view alive.
       */
      private final WeakReference<UploadingHeadPic> picRef;

      public UploadHandler(UploadingHeadPic pic){
         picRef = new WeakReference<>(pic);
      }

      @Override
      public void handleMessage(@NonNull Message msg) {
         super.handleMessage(msg);
         String tpPicDir = ImageUtils.getTempDir(picRef.get().appContext).getPath() + "/temp.jpg";
         Bitmap bitPic = null;
         try {
            String uids = SettingsStore.getStringOrDefault(picRef.get().appContext,"uids");
            // With no saved uids the method returns before any request is built; finally still
            // recycles bitPic while it is null.
            if("".equals(uids)){
               return;
            }
            UploadingPicReqModel req = new UploadingPicReqModel();
            req.setUids(uids);
            bitPic = AppHelper.decodeFile(tpPicDir, null);
            String headPic = ImageUtils.bitmapToBase64(bitPic);
            // A type other than 0 or 1 leaves setType uncalled.
            switch (picRef.get().uploadType){//上传图片
               case 0:
                  req.setType(0);
                  break;
               case 1:
                  req.setType(1);
                  break;
            }
            req.setImgData(headPic);
            RequestBuilder2 rb = RequestBuilder2.create(MainApplication.baseUrl + picRef.get().appContext.getString(R.string.PersonCenter_uploadHeadPic), req);
            ResponseParser rh = ResponseParser.create(UploadingPicRespModel.class, null);
            MainApplication.sendRequest(picRef.get(),rb,rh);
         }catch (Exception e){
            LogUtil.logInfo(this.getClass().getSimpleName(), Log.getStackTraceString(e));
         }finally {
            AppHelper.recycleBitmap(bitPic);
         }
      }
   }
}
