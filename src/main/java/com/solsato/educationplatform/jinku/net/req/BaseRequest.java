/*
 * Common request fields filled in once at construction: device and Android identifiers, session
 * id, network type, a fixed app version and a timestamp in seconds. Subclasses add their own
 * fields and pass the Context up, so these values are set before any setter runs.
 */
package com.solsato.educationplatform.jinku.net.req;

import android.content.Context;

import app.network.NetworkUtils;
import app.util.AccountHelper;
import app.util.DeviceUtils;

public class BaseRequest {
    private String im;//手机唯一识别码
    private String di;//设备唯一标示
    private String vn;//APP版本号
    private String ct = "android";//客户端类型
    private String nt;//网络类型
    private int ts;//时间戳
    private String si;

    public BaseRequest(Context context) {
        setDi(DeviceUtils.getDeviceId());
        // Milliseconds divided by 1000 gives whole seconds, which are then cast to int; for
        // example, 1,234,567,890 ms becomes 1,234,567. The value is fixed when the object is
        // built, not when it is sent.
        setTs((int) (System.currentTimeMillis() / 1000));
        setVn("1.0");
        setSi(AccountHelper.getSessionId());
        setNt(NetworkUtils.getNetworkType(context));
        setIm(AccountHelper.getAndroidId());
    }

    public String getCt() {
        return ct;
    }

    public String getDi() {
        return di;
    }

    public String getIm() {
        return im;
    }

    public String getNt() {
        return nt;
    }

    public String getSi() {
        return si;
    }

    public int getTs() {
        return ts;
    }

    public String getVn() {
        return vn;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setDi(String di) {
        this.di = di;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public void setSi(String si) {
        this.si = si;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }
}
