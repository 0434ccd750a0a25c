package com.ixtavio.acs.base.core.entity

import java.io.File

/** A material of a brand ad to download: its URL and the cache file it is stored in. */
class DLAdEntity(val url: String, val file: File)
