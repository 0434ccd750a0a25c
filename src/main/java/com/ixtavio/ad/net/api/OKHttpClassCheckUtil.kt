/*
 * Checks at runtime that the OkHttp classes and an expected RequestBody factory are present, so a
 * caller can detect a missing or incompatible OkHttp.
 */
package com.ixtavio.ad.net.api

import okhttp3.Call
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response

object OKHttpClassCheckUtil {
  /**
   * Class.forName stops at the first class that cannot be loaded, and the classes after it are not
   * checked.
   */
  @Throws(ClassNotFoundException::class)
  fun checkClass() {
    Class.forName(Call::class.java.name)
    Class.forName(MediaType::class.java.name)
    Class.forName(OkHttpClient.Builder::class.java.name)
    Class.forName(OkHttpClient::class.java.name)
    Class.forName(RequestBody::class.java.name)
    Class.forName(Response::class.java.name)
  }

  fun checkFunction() {
    // Only the call matters and its result is discarded; if the signature is missing at runtime,
    // this line throws NoSuchMethodError.
    RequestBody.create(null, byteArrayOf())
  }
}
