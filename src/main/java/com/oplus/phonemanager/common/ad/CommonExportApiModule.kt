/*
 * Koin module that binds type oe3 to one shared v41 instance.
 */
package com.oplus.phonemanager.common.ad

import com.avast.android.sdk.antivirus.partner.obfuscated.oe3
import com.avast.android.sdk.antivirus.partner.obfuscated.v41
import org.koin.dsl.module

object CommonExportApiModule {
    val module = module {
        single<oe3> { v41() }
    }
}
