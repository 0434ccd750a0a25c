package com.oplus.phonemanager.clear.category.data

import java.io.File

/** A file of a clean screen's list. */
class FileWrapper(val file: File)
