package com.ixtavio.acs.base.core.api.params

/** A brand ad load's request id and time limit. */
class LoadAdEntityParams(val requestId: String, val timeout: Long)
