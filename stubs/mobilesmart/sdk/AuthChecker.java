// Stand-in for the QH photo SDK's licence check (not served): there is no licence here, so every
// authorization code is refused (0, a wrong code).
package mobilesmart.sdk;

import android.content.Context;

public final class AuthChecker {
    public static final int CODE_INVALID = 0;

    private AuthChecker() {
    }

    public static int check(Context context, String authorCode) {
        return CODE_INVALID;
    }
}
