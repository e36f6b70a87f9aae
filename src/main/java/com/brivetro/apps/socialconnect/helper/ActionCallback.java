/*
 * Callback run when the user presses a dialog's confirming button.
 */
package com.brivetro.apps.socialconnect.helper;

public interface ActionCallback {
    void onConfirm();
}
