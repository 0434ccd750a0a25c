package com.coloros.phonemanager.clear.sceneclean.model

/** One scene-clean card: what it shows and its place (a higher priority comes first). */
data class SceneCardInfo(
    val key: String,
    val priority: Int,
    val title: String,
    val summary: String?,
    val buttonText: String,
    val dynamicSummary: String? = null,
    val isShowIcon: Boolean = false,
    val icon: String? = null,
)
