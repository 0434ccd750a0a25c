package com.ixtavio.acs.splash.ad.api;

/** A floating brand ad. */
public interface IFloatAd extends IBrandAd {
}
