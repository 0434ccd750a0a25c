package com.avast.android.sdk.antivirus.partner.obfuscated

import androidx.fragment.app.Fragment

/** The base of the app's fragments. */
abstract class z00 : Fragment()
