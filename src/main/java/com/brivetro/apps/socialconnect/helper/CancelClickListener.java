/*
 * Shared no-op listener for a dialog's negative button; AlertDialog still closes, since it
 * dismisses itself after a button click.
 */
package com.brivetro.apps.socialconnect.helper;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    CancelClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
