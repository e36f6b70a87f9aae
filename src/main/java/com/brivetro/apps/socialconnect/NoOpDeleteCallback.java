/*
 * A shared update callback, not a delete callback, that ignores both the updated-row count and any
 * error.
 */
package com.brivetro.apps.socialconnect;

import com.sdk.api.database.callbacks.UpdateCallback;

final class NoOpDeleteCallback implements UpdateCallback {
   public static final NoOpDeleteCallback INSTANCE = new NoOpDeleteCallback();

   NoOpDeleteCallback() {
   }

   @Override
   public final void onResult(Exception error, long noOfUpdated) {
   }
}
