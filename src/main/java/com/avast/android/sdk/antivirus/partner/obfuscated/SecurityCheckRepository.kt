/*
 * A marker interface with a single object implementation and no members of its own.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/** The security check's data, bound in Koin (SecurityCheckComponentModule); no caller reads it yet. */
interface SecurityCheckRepository

object SecurityCheckRepositoryImpl : SecurityCheckRepository
