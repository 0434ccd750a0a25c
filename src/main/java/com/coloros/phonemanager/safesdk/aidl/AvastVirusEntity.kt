package com.coloros.phonemanager.safesdk.aidl

/**
 * An infected app found by the first engine's cloud scan, as the virus module hands it on; the
 * callers so far only hold lists of it.
 */
class AvastVirusEntity
