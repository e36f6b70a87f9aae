/*
 * Adapts an ActionCallback to a dialog click listener, calling onConfirm on every click whatever
 * button index is passed in.
 */
package com.brivetro.apps.socialconnect.helper;

import android.content.DialogInterface;

final class CallbackClickListener implements DialogInterface.OnClickListener {
    final ActionCallback onclick;

    CallbackClickListener(ActionCallback onclick) {
        this.onclick = onclick;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.onclick.onConfirm();
    }
}
