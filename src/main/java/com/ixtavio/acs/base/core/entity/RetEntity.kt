package com.ixtavio.acs.base.core.entity

/** The outcome code of a brand ad load ("0" success, "1" no answer). */
class RetEntity {
    var ret: String = "0"
}
