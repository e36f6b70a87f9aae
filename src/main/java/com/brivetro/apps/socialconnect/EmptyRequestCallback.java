package com.brivetro.apps.socialconnect;

import com.sdk.api.database.callbacks.b_2;

/**
 * Both callbacks ignore their error and row id; used for cache inserts.
 */
public final class EmptyRequestCallback implements b_2 {
   EmptyRequestCallback() {
   }

   @Override
   public void a(Exception error, long rowId) {
   }

   @Override
   public void b(Exception error, long rowId) {
   }
}
