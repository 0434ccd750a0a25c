// Stand-in for the myTarget ads SDK's load error (not served on Maven Central).
package com.my.target.common.models

interface IAdLoadingError {
    val code: Int
    val message: String
}
