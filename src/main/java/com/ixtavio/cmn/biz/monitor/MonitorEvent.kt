package com.ixtavio.cmn.biz.monitor

/** The event a monitor URL is pinged for; it carries no macro values of its own. */
class MonitorEvent
