package com.ixtavio.cmn.biz.webview

import java.io.Serializable

/** The ad's strategy that a web page is started with. */
interface IAdStrategy : Serializable
