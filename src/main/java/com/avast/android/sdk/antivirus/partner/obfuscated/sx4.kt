package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** The security check's in-house native ad manager (short name): its position comes with its params. */
class sx4(context: Context) : e95(context, null)
