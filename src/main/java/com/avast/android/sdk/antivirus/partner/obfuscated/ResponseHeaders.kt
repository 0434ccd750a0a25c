package com.avast.android.sdk.antivirus.partner.obfuscated

/** The headers of an HTTP answer, by the names the server sent. */
class ResponseHeaders : HashMap<String, String>()
