// Stand-in for the myTarget ads SDK's native banner data (not served on Maven Central).
package com.my.target.nativeads.banners

/**
 * Carries only a title, where myTarget's banner also has a description, icon and image.
 */
class NativePromoBanner(val title: String)
