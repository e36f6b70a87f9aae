package com.brivetro.apps.socialconnect;

import com.sdk.api.database.callbacks.d;

/**
 * Ignores the error and update count after a private group name is stored.
 */
final class NoOpRecycleCallback implements d {
   public static final NoOpRecycleCallback INSTANCE = new NoOpRecycleCallback();

   NoOpRecycleCallback() {
   }

   @Override
   public final void a(Exception error, long noOfUpdated) {
   }
}
