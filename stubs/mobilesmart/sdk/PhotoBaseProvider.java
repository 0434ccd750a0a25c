// Stand-in for the QH photo SDK (not served): the native photo engine behind this provider is not
// here, so it offers no implementation (MobileSmart.queryInterface then answers null, as for an
// interface it does not support); the SDK's licence check refuses before it is reached.
package mobilesmart.sdk;

import android.content.Context;

import com.qihoo.cleandroid.sdk.i.IPhotoBase;

public final class PhotoBaseProvider {
    private PhotoBaseProvider() {
    }

    public static IPhotoBase get(Context context, String name) {
        return null;
    }
}
