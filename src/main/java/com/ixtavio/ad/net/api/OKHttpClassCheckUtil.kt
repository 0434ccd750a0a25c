package com.ixtavio.ad.net.api

import okhttp3.Call as yj0
import okhttp3.MediaType as n65
import okhttp3.OkHttpClient as y06
import okhttp3.RequestBody as b16
import okhttp3.Response as t26

object OKHttpClassCheckUtil {
  @Throws(ClassNotFoundException::class)
  fun checkClass() {
    // Throws ClassNotFoundException at the first class that cannot be loaded; the classes after it
    // are not checked.
    Class.forName(yj0::class.java.name)
    Class.forName(n65::class.java.name)
    Class.forName(y06.Builder::class.java.name)
    Class.forName(y06::class.java.name)
    Class.forName(b16::class.java.name)
    Class.forName(t26::class.java.name)
  }

  fun checkFunction() {
    // Nothing here catches what this call throws, so it reaches the caller.
    b16.create(null, byteArrayOf())
  }
}
