/*
 * Carries fields ct, di, ts, vn, si, nt and im, each filled by its initializer at construction
 * from fixed strings, the device and account helpers, the clock and the network type; setters let
 * callers override all but vn and si.
 */
package com.solsato.educationplatform.net;

import app.util.AccountHelper;
import app.util.DeviceUtils;
import app.network.NetworkUtils;

import org.litepal.LitePalApplication;

public class BaseRequest {
    private String ct="android";
    private String di= DeviceUtils.getDeviceId();
    /**
     * Whole seconds since the epoch, taken once at construction.
     */
    private int ts= (int) (System.currentTimeMillis()/1000);
    private String vn="1.0";
    private String si= AccountHelper.getSessionId();
    private String nt= NetworkUtils.getNetworkType(LitePalApplication.getContext());
    private String im= AccountHelper.getAndroidId();

    public final void setCt(String ct) {
        this.ct = ct;
    }

    public final String getCt() {
        return this.ct;
    }

    public final String getDi() {
        return this.di;
    }

    public final String getIm() {
        return this.im;
    }

    public final String getNt() {
        return this.nt;
    }

    public final int getTs() {
        return this.ts;
    }

    public final void setDi(String di) {
        this.di = di;
    }

    public final void setIm(String im) {
        this.im = im;
    }

    public final void setNt(String nt) {
        this.nt = nt;
    }

    public final void setTs(int ts) {
        this.ts = ts;
    }
}
