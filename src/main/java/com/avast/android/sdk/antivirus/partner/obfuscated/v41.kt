package com.avast.android.sdk.antivirus.partner.obfuscated

/** The common module's exported API ([oe3]) as Koin creates it. */
class v41 : oe3
