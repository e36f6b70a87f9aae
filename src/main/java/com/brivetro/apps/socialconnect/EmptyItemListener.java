package com.brivetro.apps.socialconnect;

import android.view.View;

import b.c.b.c;

/**
 * Listener for request rows; all three callbacks take no action on the row.
 */
public final class EmptyItemListener implements com.c.a.b.c.a_2 {
   EmptyItemListener() {
   }

   @Override
   public void a(View p0, int p1) {
      c.b(p0, "p0");
   }

   @Override
   public void b(View p0, int p1) {
   }

   @Override
   public void c(View p0, int p1) {
      c.b(p0, "p0");
   }
}
