/*
 * Takes startActivity calls that arrive through the ITsmActivityCallback stub and hands them on to
 * a callback that is looked up through the addon, always using the fixed request id 1000.
 */
package com.unionpay.tsmservice.mi;

import android.os.Bundle;

public final class ActivityCallbackImpl extends ITsmActivityCallback$Stub {
    final UPTsmAddon addon;
    private int requestId = 1000;

    public ActivityCallbackImpl(UPTsmAddon addon) {
        this.addon = addon;
    }

    @Override
    public final void startActivity(String pkg, String cls, int requestCode, Bundle data) {
        UPTsmAddon.access$5400((ITsmActivityCallback) UPTsmAddon.access$5700(this.addon, this.requestId).get(UPTsmAddon.access$5900(this.addon)), pkg, cls, requestCode, data);
        // The entry is removed once the call has been handed on, so a later call does not reuse
        // the same stored callback unless one is stored again.
        UPTsmAddon.access$5700(this.addon, this.requestId).remove(UPTsmAddon.access$5900(this.addon));
    }
}
