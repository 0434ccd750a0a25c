// Stand-in for the vendor UI kit's dark-mode check (not served): reads the configuration's night mode.
package com.coui.appcompat.a;

import android.content.Context;
import android.content.res.Configuration;

public class g {
    public static boolean a(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
