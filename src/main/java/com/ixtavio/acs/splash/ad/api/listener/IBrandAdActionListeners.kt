/*
 * Binds the generic IBrandActionListener to each ad kind, so splash listeners receive ISplashAd
 * and float listeners IFloatAd.
 */
package com.ixtavio.acs.splash.ad.api.listener

import com.ixtavio.acs.splash.ad.api.IFloatAd
import com.ixtavio.acs.splash.ad.api.ISplashAd
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener

interface ISplashAdActionListener : IBrandActionListener<ISplashAd>

interface IFloatAdActionListener : IBrandActionListener<IFloatAd>
