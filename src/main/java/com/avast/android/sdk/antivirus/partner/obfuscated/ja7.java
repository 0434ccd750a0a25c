/*
 * Specialises the ad-load result for template ads. The nested a interface builds the ad's View
 * from a Context when the caller asks.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated;

import android.content.Context;
import android.view.View;

/** A loaded template ad: {@code j()} is the ad, which builds its own view. */
public abstract class ja7 extends q7 {

    public interface a {
        View buildTemplateView(Context context);
    }

    public abstract a j();
}
