/*
 * Drives a profile-completion step for an item. submitCompletion records the index and anchor
 * view; for pay type DPT it sends a completion request, and for any other type it broadcasts
 * action_complete_info at once. When that request finishes, the returned login info is saved. The
 * result then either broadcasts the same action or shows a confirm dialog that can open the
 * personal-information screen. Index, anchor and response live on one shared instance, so a new
 * submission overwrites an older one, and openPersonalInfo needs a finished request first. The
 * class also marks a message read and then queues a local cache update.
 */
package app.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.CompleteInfoReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.MessageNewReadReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CompleteInfoResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.PersonalInformationAty;

import app.cachedb.DbCacheHandler;
import app.codec.LoginInfoSaver;
import app.codec.SettingsStore;
import app.dialog.BasePopupWindow;
import app.localdb.tasks.MessageNewCacheTask;
import app.util.ActivityStack;

import java.lang.ref.WeakReference;

import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;

public class InfoCompletionManager implements NetworkCallback {
  /**
   * One instance is built from the first caller's application context; later callers' contexts are
   * ignored.
   */
  @SuppressLint({"StaticFieldLeak"})
  private static InfoCompletionManager instance;
  private final WeakReference<Context> contextRef;
  /**
   * Set by the latest completion response; openPersonalInfo dereferences it, so it needs one to
   * have arrived.
   */
  CompleteInfoResponseModel completeInfo;
  /**
   * Set by submitCompletion and sent with every broadcast and with the personal-information
   * screen.
   */
  private int infoIndex;
  private View anchorView;

  private InfoCompletionManager(WeakReference<Context> ref) {
    this.contextRef = ref;
  }

  public static InfoCompletionManager getInstance(Context context) {
    if (instance == null) {
      instance = new InfoCompletionManager(new WeakReference<>(
          context.getApplicationContext()));
    }
    return instance;
  }

  @Override
  public void onRequestFinished(long requestId, RequestModel requestModel,
      ResponseModel responseModel, boolean fromCache) {
    // The handling is chosen by the request's type; other request types are ignored.
    if (requestModel instanceof CompleteInfoReqModel) {
      this.completeInfo = (CompleteInfoResponseModel) responseModel;
      LoginResModel loginInfo = this.completeInfo.getInfo();
      if (loginInfo != null) {
        SettingsStore.saveLoginModel(loginInfo,
            this.contextRef.get());
        SettingsStore.saveString(this.contextRef.get(), "username",
            loginInfo.getNickName());
        // A certificate present with an empty number stores "0" as the id-card flag.
        if (loginInfo.getCertificate() != null && TextUtils.isEmpty(loginInfo.getCertificate().getNum())) {
          SettingsStore.saveIdcardExist(this.contextRef.get(), "0");
        }
        LoginInfoSaver.saveLoginUser(this, loginInfo);
      }
      // An isCompleting of 0 reports the step done through a broadcast; any other value asks the
      // user through the dialog.
      if (this.completeInfo.isCompleting() == 0) {
        Intent intent = new Intent("action_complete_info");
        // Only indexes 4 and 5 carry the item id, matching the direct broadcast in
        // submitCompletion.
        if (this.infoIndex == 4 || this.infoIndex == 5) {
          intent.putExtra("complete_info_itemId",
              ((CompleteInfoReqModel) requestModel).getItemId());
        }
        intent.putExtra("complete_info_index", this.infoIndex);
        this.contextRef.get().sendBroadcast(intent);
      } else {
        showConfirmDialog();
      }
    } else if (requestModel instanceof MessageNewReadReqModel) {
      // A read confirmation becomes a local cache task of type 1, keyed by the message's item id.
      DbCacheHandler dbCacheTask = new MessageNewCacheTask();
      dbCacheTask.getExtras().putInt("type", 1);
      dbCacheTask.getExtras().putString("key_item_id",
          ((MessageNewReadReqModel) requestModel).getItemId());
      BaseApplication.sendLocalModifyCache(this, dbCacheTask);
    }
  }

  public void openPersonalInfo() {
    Intent intent = new Intent(this.contextRef.get(),
        PersonalInformationAty.class);
    intent.putExtra("mustfill", this.completeInfo.getMustfill());
    intent.putExtra("completeInfo", 1);
    intent.putExtra("complete_info_index", this.infoIndex);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.contextRef.get().startActivity(intent);
  }

  public void submitCompletion(String parents, String itemId, String payType,
      int index, String collectWays, View anchorView) {
    this.infoIndex = index;
    this.anchorView = anchorView;
    // The pay-type match ignores case, so dpt also sends the request; a null or empty type skips
    // it.
    if (!(TextUtils.isEmpty(payType)) && payType.equalsIgnoreCase("DPT")) {
      CompleteInfoReqModel requestModel = new CompleteInfoReqModel();
      requestModel.setItemId(itemId);
      requestModel.setParents(parents);
      requestModel.setCollectWays(collectWays);
      requestModel.setUids(SettingsStore.getStringOrDefault(this.contextRef.get(), "uids"));
      MainApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl +
          this.contextRef.get().getString(R.string.getItemCollets), requestModel),
          ResponseParser.create(CompleteInfoResponseModel.class, null));
      return;
    }
    // Non-DPT types complete straight away, with no request.
    Intent intent = new Intent("action_complete_info");
    if (index == 4 || index == 5) {
      intent.putExtra("complete_info_itemId", itemId);
    }
    intent.putExtra("complete_info_index", index);
    this.contextRef.get().sendBroadcast(intent);
  }

  public void requestMessageRead(String itemId) {
    MessageNewReadReqModel reqModel = new MessageNewReadReqModel();
    reqModel.setItemId(itemId);
    BaseApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl +
        this.contextRef.get().getString(R.string.appMessageAction_updateReadState), reqModel),
        ResponseParser.create(PersonCenterBaseResponseModel.class, null));
  }

  public void showConfirmDialog() {
    BasePopupWindow popup = new BasePopupWindow(ActivityStack.getInstance()
        .getCurrentActivity());
    popup.setButtons("取消", "确认");
    popup.setContent(Html.fromHtml(this.contextRef.get().getString(R.string.complete_info_tip)));
    popup.setClickListener((which, checkChecked) ->
        onDialogResult(which, checkChecked));
    popup.setTouchInterceptEnabled(true);
    popup.setDimBackground(true);
    // The dialog belongs to the current activity but is placed using the view from the last
    // submitCompletion.
    popup.showAtLocation(this.anchorView, 17, 0, 0);
  }

  @Override
  public void onRequestFailed(long requestId, String tag, RequestModel reqModel,
      boolean canceled, boolean failed) {
  }

  @Override
  public void onDbQueryDone(long requestId, DbCacheHandler dbCacheHandler, DBAccessResult dbAccessResult) {
  }

  @Override
  public void onRequestStart(long requestId, String tag, RequestModel reqModel) {
  }

  /**
   * For a completion request, this broadcasts the stored index without any item id.
   */
  @Override
  public void onAccessResult(long requestId, RequestModel reqModel, AccessResult result) {
    if (reqModel instanceof CompleteInfoReqModel) {
      Intent intent = new Intent("action_complete_info");
      intent.putExtra("complete_info_index", this.infoIndex);
      this.contextRef.get().sendBroadcast(intent);
    }
  }

  @Override
  public void onDbUpdateDone(long requestId, DbCacheHandler dbCacheHandler, DBAccessResult dbAccessResult) {
  }

  private void onDialogResult(int which, boolean checkChecked) {
    // openPersonalInfo runs only when the dialog reports checkChecked as false.
    if (!checkChecked) {
      openPersonalInfo();
    }
  }
}
