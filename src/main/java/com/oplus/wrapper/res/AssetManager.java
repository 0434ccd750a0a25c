/*
 * Wraps an android.content.res.AssetManager for adding an asset path, listing ApkAssets, opening
 * non-asset files and setting configuration. Each constructor and method throws RuntimeException
 * unconditionally, so no instance can be built and nothing returns a value.
 */
package com.oplus.wrapper.res;

import java.io.IOException;
import java.io.InputStream;

public class AssetManager {
    public AssetManager() {
        throw new RuntimeException("stub");
    }

    public AssetManager(android.content.res.AssetManager assetManager) {
        throw new RuntimeException("stub");
    }

    public int addAssetPath(String str) {
        throw new RuntimeException("stub");
    }

    public ApkAssets[] getApkAssets() {
        throw new RuntimeException("stub");
    }

    public android.content.res.AssetManager getAssetManager() {
        throw new RuntimeException("stub");
    }

    /**
     * The declared IOException is never reached because the body's RuntimeException is thrown
     * first, so callers that catch only IOException will not intercept it.
     */
    public InputStream openNonAsset(String str) throws IOException {
        throw new RuntimeException("stub");
    }

    public void setConfiguration(int i, int i2, String str, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11, int i12, int i13, int i14, int i15, int i16, int i17, int i18) {
        throw new RuntimeException("stub");
    }
}
