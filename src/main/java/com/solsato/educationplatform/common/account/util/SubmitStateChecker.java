package com.solsato.educationplatform.common.account.util;

import android.text.TextUtils;
import android.widget.Button;

/**
 * Whether the registration form may be submitted: phone, verification code and password all
 * filled in and the user agreement accepted. The submit button is enabled to match.
 */
public class SubmitStateChecker {

    /**
     * @param changedText the text just edited and changedCount the characters it gained (the
     *                    state depends on the three fields only)
     * @param lastState   the state returned last time; the button is touched only when it changes
     * @return the new state
     */
    public static boolean check(Button submitButton, String phone, String code, String password,
                                String changedText, int changedCount, boolean lastState, boolean agreed) {
        boolean state = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(password) && agreed;
        if (state != lastState || submitButton.isEnabled() != state) {
            submitButton.setEnabled(state);
        }
        return state;
    }
}
