/*
 * Shared no-op listener for the positive Ok button; pressing it only closes the dialog, which
 * AlertDialog does by itself.
 */
package com.brivetro.apps.socialconnect.helper;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
