/*
 * Shows a centered popup listing certificate results inside an Activity, with a confirm button and
 * a customer-service button, and handles runtime-permission callbacks. The constructor stores the
 * list and calls show at once. show inflates the layout, wires both buttons, picks the list or the
 * empty view, and displays the popup. Confirming dismisses the popup, broadcasts a success action
 * carrying intentFrom, may open CodeOfficialAty, and finishes the host. Any dismissal clears the
 * static certified flag on AccountIdentificationAty. context must be an Activity, because show and
 * the confirm handler cast it.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.codec.SettingsStore;
import app.dialog.BasePopupWindow;
import app.home.adapter.CertificateAdapter;
import app.images.NavigationUtils;
import app.popup.PermissionDialog;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.activity.AccountIdentificationAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.CodeOfficialAty;
import com.solsato.educationplatform.models.recommend.network.respmodel.CertificateInfoItemRespModel;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;


/**
 * 证书结果对话框
 *
 */

public class CertificateDialog implements EasyPermissions.PermissionCallbacks {
    private final Context context;
    private final List<CertificateInfoItemRespModel> certificates;
    private final int intentFrom;
    private BasePopupWindow dialog;
    private ListView listView;
    public CertificateAdapter adapter;
    private LinearLayout listLayout;
    private LinearLayout emptyLayout;

    /**
     * Displays the popup during construction. A null or empty model is allowed and shows the empty
     * layout instead of the list.
     */
    public CertificateDialog(Context context, List<CertificateInfoItemRespModel> model, int intentFrom) {
        this.context = context;
        certificates = model;
        this.intentFrom = intentFrom;
        show();
    }

    private void refreshList() {
        // 配置listView的高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // With more than two certificates, the list height is fixed at height_230dp so the list
        // scrolls; with two or fewer it wraps its content. For example, 3 items get the fixed
        // height and 2 items wrap.
        if (certificates.size() > 2) {
            params.height = (int) context.getResources().getDimension(R.dimen.height_230dp);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        listView.setLayoutParams(params);
        if (!certificates.isEmpty()) {
            // The adapter is created on the first call only; later calls reuse it, clear its rows
            // and add the current list again.
            if (adapter == null) {
                adapter = new CertificateAdapter(context, certificates);
                listView.setAdapter(adapter);
            } else {
                adapter.clearData();
                adapter.addData(certificates);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void onConfirmClicked(View view) {
        // The popup is dismissed first, which also triggers resetAccountFlag; then the broadcast
        // goes out, navigation may follow, and the host Activity is finished whichever branch
        // runs.
        dialog.dismissPopup();
        // 发广播通知认证成功
        context.sendBroadcast(new Intent("real_suceess_action")
                .putExtra("key_intentfrom", intentFrom));
        // CodeOfficialAty opens only when the hide_jinku_code setting is off and at least one
        // certificate exists.
        if (!SettingsStore.isFlagOn(context, "hide_jinku_code")) {
            if (certificates != null && certificates.size() > 0) {
                Intent intent = new Intent(context, CodeOfficialAty.class);
                context.startActivity(intent);
            }
        }
        ((Activity) context).finish();
    }

    /**
     * Exactly one of the list layout and the empty layout is visible, and the list is filled only
     * when there is something to show.
     */
    private void updateVisibility() {
        if (certificates != null && certificates.size() > 0) {
            listLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            refreshList();
        } else {
            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        dialog = new BasePopupWindow(context);
        // Adds margin_25dp of horizontal padding on both sides of the popup's content container.
        dialog.getContentContainer().setPadding((int) context.getResources().getDimension(R.dimen
                .margin_25dp), 0, (int) context.getResources().getDimension(R.dimen
                .margin_25dp), 0);
        View contentView = LayoutInflater.from(context).inflate(R.layout
                .cerficate_result_dialog_lay, null);
        listLayout = (LinearLayout) contentView.findViewById(R.id.hight_list_lay);
        listView = (ListView) contentView.findViewById(R.id.cerrs_list_item);
        emptyLayout = (LinearLayout) contentView.findViewById(R.id.null_weight_lay);

        TextView okButton = (TextView) contentView.findViewById(R.id.btn_ok);
        TextView serviceButton = (TextView) contentView.findViewById(R.id
                .btn_service);
        okButton.setOnClickListener(this::onConfirmClicked);
        serviceButton.setOnClickListener(this::onSecondaryClicked);

        updateVisibility();

        dialog.setCustomView(contentView);
        // The width is 330dp converted to pixels, and the height wraps the content.
        dialog.setSize(NavigationUtils.dpToPx(context, 330), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setTitle(context.getString(R.string.cert_dialog_title));
        // The popup's own buttons are cleared, so the layout's two TextViews serve as the buttons.
        dialog.setButtons(null, null);
        dialog.setAutoCloseOnDismiss(false);
        dialog.setTouchInterceptEnabled(false);
        // Dismissal by any route resets the static certified flag.
        dialog.setOnDismissListener(CertificateDialog::resetAccountFlag);
        if (dialog != null && !dialog.isShowing()) {
            // Shown centered over the host Activity's decor view, and only if it is not already
            // showing.
            dialog.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity
                    .CENTER, 0, 0);
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        // Any denial opens a PermissionDialog with the denied permissions.
        new PermissionDialog(context, perms).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        // Only request code 123 leads to an action, the call dialog; grants for other codes are
        // just logged.
        if (requestCode == 123) {
            NavigationUtils.showCallDialog(context);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the system result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this object. The host must forward its own permission results
        // here for those callbacks to run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void onSecondaryClicked(View view) {
        // Opens customer service and leaves the popup open.
        NavigationUtils.openCustomerService(context);
    }

    /**
     * Static, so it can serve as the dismiss listener through a method reference.
     */
    private static void resetAccountFlag() {
        AccountIdentificationAty.certified = false;
    }
}
