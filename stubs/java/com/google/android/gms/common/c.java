/*
 * Stand-in for the Play services connection callbacks, under their shrunk names: a(Bundle) when
 * connected, A_() when disconnected.
 */
package com.google.android.gms.common;

import android.os.Bundle;

public interface c {
    void a(Bundle connectionHint);

    void A_();
}
