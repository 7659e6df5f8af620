/*
 * Adds app context to crash reports: a trail of visited Activities and Fragments, the item last
 * acted on, and channel, account and device fields. Screens call recordComponent to append to the
 * trail and setItemInfo to set the item, and collectExtras reads that shared state when a crash is
 * reported. The trail is a static list that is appended to and never cleared here, so it spans the
 * whole process.
 */
package app.util;

import android.annotation.SuppressLint;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.codec.SettingsStore;
import app.crash.CrashReporter;

import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.fragment.StudyCenterRzpxFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 技术异常收集 : 页面路由 (操作下的商品、本次请求的商品)
 */
public class CrashInfoReporter extends CrashReporter {
    @SuppressLint("StaticFieldLeak")
    private static CrashInfoReporter instance;

    /**
     * Created lazily, without synchronization.
     */
    public static CrashInfoReporter getInstance() {
        if (instance == null) {
            instance = new CrashInfoReporter();
        }
        return instance;
    }

    private CrashInfoReporter() {
        // no-op
    }

    private static final List<String> operations = new ArrayList<>();

    public void addOperation(String operation) {
        operations.add(operation);
    }

    /**
     * Joins the trail with arrows in insertion order. For example, [A@1f, B@2c, C@3d] gives
     * "A@1f-->B@2c-->C@3d", and an empty trail gives an empty string.
     */
    private String joinOperations() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < operations.size(); i++) {
            String atom = operations.get(i);
            if (i == operations.size() - 1) {
                sb.append(atom);
            } else {
                sb.append(atom).append("-->");
            }
        }
        return sb.toString();
    }


    @Override
    protected String collectExtras(Throwable e, LinkedHashMap<String, String> details) {
        // The map passed in is replaced by a new LinkedHashMap, so only the entries put below
        // reach super.collectExtras, in the order they are put.
        details = new LinkedHashMap<>();
        details.put("Channel: ", MainApplication.umengChannel);
        // The server URL entry is always reported as an empty string.
        details.put("ServerUrl: ", "");
        details.put("UIDs: ", SettingsStore.getStringOrDefault(MainApplication.instance, "uids"));
        details.put("MobilePhone: ", AccountHelper.getMobile());
        details.put("DeviceToken: ", MainApplication.deviceToken);
        // These three values are whatever the last setItemInfo call stored, or null if it was
        // never called.
        details.put("Parents: ",parents);
        details.put("ItemType: ",itemType);
        details.put("ItemId: ",itemId);
        details.put("Operations: ", joinOperations());
        return super.collectExtras(e, details);
    }

    private String parents;
    private String itemType;
    private String itemId;

    public void recordComponent(Object component, String actionTag) {
        if (component instanceof BaseActivity) {
            // Activities are tagged with their simple class name plus hex hashCode. For example,
            // tag "open " and an Activity class Foo with hash 0x1f give "open Foo@1f". Objects
            // that are neither BaseActivity nor BaseFragment are ignored.
            String location = component.getClass().getSimpleName() + "@" + Integer.toHexString(component.hashCode());
            // 嵌套识别
            if (component instanceof ChoiceFragmentAty) {
                // For this container Activity, the class name of its detailController replaces the
                // Activity's own name, so the trail shows which content it hosts; the hash is
                // still the Activity's.
                location = ((ChoiceFragmentAty)component).detailController.getClass().getSimpleName() + "@" + Integer.toHexString(component.hashCode());
            }

            addOperation(actionTag + location);
        } else if (component instanceof BaseFragment) {
            // Fragments use System.identityHashCode instead of hashCode, so an overridden hashCode
            // cannot change the tag.
            String location = component.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(component));
            // 嵌套识别
            if (component instanceof StudyCenterRzpxFragment) {
                // Makes the same substitution as for the container Activity, using the class name
                // of the fragment's controller.
                location =  ((StudyCenterRzpxFragment)component).controller.getClass().getSimpleName()+"@" + Integer.toHexString(System.identityHashCode(component));
            }

            addOperation(actionTag + location);
        }
    }

    /**
     * Overwrites all three item fields at once, so passing nulls clears them from later reports.
     */
    public void setItemInfo(String parents, String itemType, String itemId){
        this.parents = parents;
        this.itemType = itemType;
        this.itemId = itemId;
    }
}
