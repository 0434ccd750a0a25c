package com.avast.android.sdk.antivirus.partner.obfuscated

/** A one-argument function (the chart's value formatter). */
typealias y03<P, R> = (P) -> R
