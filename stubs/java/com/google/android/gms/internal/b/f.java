// Stand-in for a Google sign-in service binder interface that no served jar names.
package com.google.android.gms.internal.b;

import android.os.IInterface;

public interface f extends IInterface {
}
