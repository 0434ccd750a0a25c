// Stand-in for the QH photo SDK's native self-check switch (not served): off, as the native photo
// engine is not here.
package mobilesmart.sdk;

public final class SdkGuard {
    private SdkGuard() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
