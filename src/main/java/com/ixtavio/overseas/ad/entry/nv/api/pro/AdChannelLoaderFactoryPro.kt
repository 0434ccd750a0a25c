package com.ixtavio.overseas.ad.entry.nv.api.pro

import com.ixtavio.overseas.ad.api.pro.BaseChannelLoaderPro
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.biz.mix.api.pro.MixChannelLoaderPro
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel

/** The loader of each channel a strategy names. */
internal object AdChannelLoaderFactoryPro {
    @JvmStatic
    @Throws(ChannelException::class)
    fun getChannelLoader(channel: Int): BaseChannelLoaderPro<*, *, *> = when (Channel.fromValue(channel)) {
        Channel.ADSERVER -> MixChannelLoaderPro
        else -> throw ChannelException(ResponseErr.Res.L1.CHANNEL_ERROR, "no loader for channel:$channel")
    }
}
