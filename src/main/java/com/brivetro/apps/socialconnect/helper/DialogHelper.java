/*
 * Wraps an AlertDialog builder: callers set a title, a message and buttons, then call show to
 * build and display the dialog. Cancel and Ok use shared listeners that do nothing. addButton and
 * addOkButton both set the single positive button, so whichever is called last wins.
 */
package com.brivetro.apps.socialconnect.helper;

import android.content.Context;

public final class DialogHelper {
    private android.support.v7.app.AlertDialog.Builder dialog;


    public DialogHelper(Context context) {
        dialog = new android.support.v7.app.AlertDialog.Builder(context);
    }

    public final void show() {
        dialog.show();
    }

    public final void addCancelButton(String name) {
        dialog.setNegativeButton(name, CancelClickListener.INSTANCE);
    }

    public final void addButton(String name, ActionCallback onclick) {
        dialog.setPositiveButton(name, new CallbackClickListener(onclick));
    }

    public final void addOkButton(String name) {
        dialog.setPositiveButton(name, DismissClickListener.INSTANCE);
    }

    public final void setTitle(String title) {
        dialog.setTitle(title);
    }

    public final void setMessage(String message) {
        dialog.setMessage(message);
    }
}
