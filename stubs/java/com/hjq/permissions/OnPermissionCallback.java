/*
 * Stand-in for XXPermissions' com.hjq.permissions.OnPermissionCallback (com.hjq:xxpermissions,
 * served by no reachable registry): the answer to XXPermissions.request.
 */
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {

    /** permissions: those granted; allGranted: every requested permission was granted. */
    void onGranted(@NonNull List<String> permissions, boolean allGranted);

    /** permissions: those denied; doNotAskAgain: the system won't ask for one of them again. */
    void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain);
}
