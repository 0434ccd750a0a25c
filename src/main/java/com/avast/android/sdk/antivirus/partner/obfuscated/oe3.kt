package com.avast.android.sdk.antivirus.partner.obfuscated

/** The common module's exported API (short name), which Koin hands out; no member of it is called. */
interface oe3
