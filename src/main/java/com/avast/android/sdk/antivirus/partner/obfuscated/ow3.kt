package com.avast.android.sdk.antivirus.partner.obfuscated

/** The web widget's implementation that a presenter hands out. */
interface ow3
