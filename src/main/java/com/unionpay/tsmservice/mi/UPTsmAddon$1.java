/*
 * Handler callback for the addon that sends each message, by its what code, to one of two static
 * UPTsmAddon routines.
 */
package com.unionpay.tsmservice.mi;

import android.os.Handler;
import android.os.Message;

final class UPTsmAddon$1 implements Handler.Callback {
    final UPTsmAddon addon;

    UPTsmAddon$1(UPTsmAddon addon) {
        this.addon = addon;
    }

    @Override
    public final synchronized boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                UPTsmAddon.access$5300();
                return true;
            case 1:
                UPTsmAddon.onCallbackMessage();
                return true;
            // Returning false lets the Handler fall back to its own handleMessage for any other
            // code.
            default:
                return false;
        }
    }
}
