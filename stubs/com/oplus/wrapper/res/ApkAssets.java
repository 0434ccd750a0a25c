// Stand-in for the vendor's framework wrapper (not served): an opaque APK loaded into an asset manager.
package com.oplus.wrapper.res;

public class ApkAssets {
}
