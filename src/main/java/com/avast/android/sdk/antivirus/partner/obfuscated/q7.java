/*
 * Base for ad-load results: check f() first, and only on failure do d() and e() describe the
 * error.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated;

/** The result of an ad load: {@code f()} loaded, else {@code d()} the error code, {@code e()} its message. */
public abstract class q7 {
    public abstract boolean f();

    public abstract int d();

    public abstract String e();
}
