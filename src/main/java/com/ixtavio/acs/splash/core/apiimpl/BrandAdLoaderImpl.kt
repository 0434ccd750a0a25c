/*
 * The contract BrandLoaderImpl fills: one form returns the ad, or null, on the caller's thread,
 * and the other reports to a listener.
 */
package com.ixtavio.acs.splash.core.apiimpl

/** Loads a brand ad [AD] for a position: at once, or through the loader listener [L]. */
interface BrandAdLoaderImpl<AD, Param, A, L> {
    fun loadAd(posId: String?, reqParams: Param?, adActionListener: A?): AD?

    fun loadAd(posId: String?, reqParams: Param?, adActionListener: A?, fetchADListener: L?)
}
