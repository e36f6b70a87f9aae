/*
 * A shared stateless update callback that ignores both the updated-row count and any error
 * reported.
 */
package com.brivetro.apps.socialconnect;

import com.sdk.api.database.callbacks.UpdateCallback;

final class NoOpRecycleCallback implements UpdateCallback {
   public static final NoOpRecycleCallback INSTANCE = new NoOpRecycleCallback();

   NoOpRecycleCallback() {
   }

   @Override
   public final void onResult(Exception error, long noOfUpdated) {
   }
}
