/*
 * Tells single-ad templates apart from list templates; there is no other kind.
 */
package com.ixtavio.overseas.ad.api.template

/** One ad or a list of ads. */
enum class TemplateAdType {
    TEMPLATE_TYPE_SINGLE, TEMPLATE_TYPE_LIST
}
