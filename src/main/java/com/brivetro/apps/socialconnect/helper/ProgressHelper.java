/*
 * Wraps a spinner-style ProgressDialog that the three-argument constructor builds with the given
 * message. show, setMessage and dismissIfShowing all act on that dialog, so they need that
 * constructor; the no-argument one leaves it null.
 */
package com.brivetro.apps.socialconnect.helper;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressHelper {
    private String title;
    private String message;
    private Context context;
    private ProgressDialog progressDialog;

    public ProgressHelper(){

    }

    public  ProgressHelper (Context context, String title, String message){
        this.context = context;
        this.title = title;
        this.message = message;
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setMessage(message);

    }

    public void show(){
        progressDialog.show();
    }

    public void setMessage(String message){
        this.progressDialog.setMessage(message);
    }

    /**
     * Checking isShowing first lets a callback dismiss without knowing whether the dialog was
     * already closed.
     */
    public void dismissIfShowing(){
        if(this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }


}
