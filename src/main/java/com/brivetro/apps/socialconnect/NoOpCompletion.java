package com.brivetro.apps.socialconnect;

/**
 * Ignores the result of clearing a cached table before it is refilled.
 */
final class NoOpCompletion implements com.c.a.a.c.a_2 {
   public static final NoOpCompletion INSTANCE = new NoOpCompletion();

   NoOpCompletion() {
   }

   @Override
   public final void a(Exception error, long id) {
   }
}
