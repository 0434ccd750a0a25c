/*
 * Ad-load result for native ads; j() returns the loaded view.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated;

import android.view.View;

/** A loaded native ad: {@code j()} is its view. */
public abstract class un4 extends q7 {
    public abstract View j();
}
