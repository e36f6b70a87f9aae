package com.brivetro.apps.socialconnect;

/**
 * Ignores both the error and the id. One shared instance is used.
 */
final class NoOpCallback implements com.c.a.a.c.a_2 {
   public static final NoOpCallback INSTANCE = new NoOpCallback();

   NoOpCallback() {
   }

   @Override
   public final void a(Exception error, long id) {
   }
}
