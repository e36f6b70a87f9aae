package com.brivetro.apps.socialconnect;

import com.sdk.api.database.callbacks.d;

/**
 * Ignores the error and update count after a fetched group name is stored.
 */
final class NoOpDeleteCallback implements d {
   public static final NoOpDeleteCallback INSTANCE = new NoOpDeleteCallback();

   NoOpDeleteCallback() {
   }

   @Override
   public final void a(Exception error, long noOfUpdated) {
   }
}
