/*
 * Exposes Koin lookups through a KoinComponent object and declares a module of six config writers,
 * each a singleton created the first time it is requested.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import org.koin.core.component.KoinComponent
import org.koin.dsl.module

/**
 * The app's access to its Koin components outside a Koin-aware class (`Injector.inject<T>()`).
 * [module] holds the config writers it hands out; the Application starts Koin with it.
 */
object Injector : KoinComponent {
    val module = module {
        single { ConfigWriter() }
        single { TrashScanConfigWriter() }
        single { CarrierAdSupportConfigWriter() }
        single { ClearDialogConfigWriter() }
        single { DeepfakeCallConfigWriter() }
        single { SystemClearRuleWriter() }
    }
}
