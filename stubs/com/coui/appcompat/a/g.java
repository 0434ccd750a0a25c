// Stand-in for the vendor UI kit's dark-mode check (not served).
package com.coui.appcompat.a;

import android.content.Context;
import android.content.res.Configuration;

public final class g {
    private g() {
    }

    /** Whether the context shows the dark theme. */
    public static boolean a(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
