/*
 * An insert callback that ignores both the per-row result and the completion result, including any
 * error.
 */
package com.brivetro.apps.socialconnect;

import com.sdk.api.database.callbacks.InsertCallback;

public final class EmptyRequestCallback implements InsertCallback {
   EmptyRequestCallback() {
   }

   @Override
   public void onRowInserted(Exception error, long rowId) {
   }

   @Override
   public void onComplete(Exception error, long rowId) {
   }
}
