// Stand-in for the QH clear SDK's licence check (not served): there is no licence here, so every
// authorization code is refused (0, a wrong code).
package clear.sdk;

import android.content.Context;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

public final class AuthChecker {
    public static final int CODE_INVALID = 0;

    private AuthChecker() {
    }

    public static int checkAuth(Context context, String authorCode) throws NoSuchAlgorithmException,
            InvalidKeySpecException, InvalidKeyException, SignatureException {
        return CODE_INVALID;
    }
}
