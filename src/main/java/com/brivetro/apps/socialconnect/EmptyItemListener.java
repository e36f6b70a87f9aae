/*
 * A row action for a list that ignores taps, long presses and binds. Its only work is the non-null
 * check on the view in onClick and onBind.
 */
package com.brivetro.apps.socialconnect;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyItemListener implements com.sdk.api.list.fields.Action {
   EmptyItemListener() {
   }

   @Override
   public void onClick(View p0, int p1) {
      Intrinsics.checkParameterIsNotNull(p0, "p0");
   }

   @Override
   public void onLongClick(View p0, int p1) {
   }

   @Override
   public void onBind(View p0, int p1) {
      Intrinsics.checkParameterIsNotNull(p0, "p0");
   }
}
