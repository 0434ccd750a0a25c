package com.ixtavio.ad.net.api

import com.avast.android.sdk.antivirus.partner.obfuscated.b16
import com.avast.android.sdk.antivirus.partner.obfuscated.n65
import com.avast.android.sdk.antivirus.partner.obfuscated.t26
import com.avast.android.sdk.antivirus.partner.obfuscated.y06
import com.avast.android.sdk.antivirus.partner.obfuscated.yj0

object OKHttpClassCheckUtil {
  @Throws(ClassNotFoundException::class)
  fun checkClass() {
    // Throws ClassNotFoundException at the first class that cannot be loaded; the classes after it
    // are not checked.
    Class.forName(yj0::class.java.name)
    Class.forName(n65::class.java.name)
    Class.forName(y06.a_2::class.java.name)
    Class.forName(y06::class.java.name)
    Class.forName(b16::class.java.name)
    Class.forName(t26::class.java.name)
  }

  fun checkFunction() {
    // Nothing here catches what this call throws, so it reaches the caller.
    b16.i(null, byteArrayOf())
  }
}
