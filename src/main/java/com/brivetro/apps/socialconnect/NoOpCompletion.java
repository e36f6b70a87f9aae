/*
 * A shared stateless delete callback that ignores the outcome, including any error.
 */
package com.brivetro.apps.socialconnect;

final class NoOpCompletion implements com.sdk.api.database.callbacks.DeleteCallback {
   public static final NoOpCompletion INSTANCE = new NoOpCompletion();

   NoOpCompletion() {
   }

   @Override
   public final void onResult(Exception error, long id) {
   }
}
