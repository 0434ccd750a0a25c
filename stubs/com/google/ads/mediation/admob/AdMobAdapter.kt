// Stand-in for Google Mobile Ads' AdMob adapter class (not served): the key of its network extras.
package com.google.ads.mediation.admob

/**
 * Empty here, unlike the SDK's working mediation adapter.
 */
class AdMobAdapter
