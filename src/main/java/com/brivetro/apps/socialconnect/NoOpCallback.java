/*
 * A shared stateless delete callback that ignores both the result and any error.
 */
package com.brivetro.apps.socialconnect;

final class NoOpCallback implements com.sdk.api.database.callbacks.DeleteCallback {
   public static final NoOpCallback INSTANCE = new NoOpCallback();

   NoOpCallback() {
   }

   @Override
   public final void onResult(Exception error, long id) {
   }
}
