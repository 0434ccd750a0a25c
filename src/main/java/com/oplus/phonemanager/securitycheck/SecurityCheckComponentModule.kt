package com.oplus.phonemanager.securitycheck

import com.avast.android.sdk.antivirus.partner.obfuscated.SecurityCheckRepository
import com.avast.android.sdk.antivirus.partner.obfuscated.SecurityCheckRepositoryImpl
import org.koin.dsl.module

object SecurityCheckComponentModule {
    val module = module {
        // Binds the repository object as the single SecurityCheckRepository instance.
        single { SecurityCheckRepositoryImpl as SecurityCheckRepository }
    }
}
