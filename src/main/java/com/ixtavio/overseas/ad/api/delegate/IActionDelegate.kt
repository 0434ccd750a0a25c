package com.ixtavio.overseas.ad.api.delegate

/** The host's handler of ad clicks, handed in with the init params. */
interface IActionDelegate
