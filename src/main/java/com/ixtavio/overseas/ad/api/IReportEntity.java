/*
 * Read-only contract for the data attached to an ad when its events are reported: placement,
 * request, trace and chain identifiers, source and channel, pricing (getEcpm as a long) and app
 * details. getEventUrlList returns the report URLs for the given event type, so one entity can
 * serve several event kinds.
 */
package com.ixtavio.overseas.ad.api;

import java.util.List;

/**
 * 上报信息
 */
public interface IReportEntity {
    /**
     * 广告媒体
     */
    public String getPlacementId();

    /**
     * 头条广告加载链路id
     */
    public String getChainId();

    /**
     * 联盟广告id
     */

    public String getId();

    /**
     * 广告 来源
     */
    public int getAdmSource();

    /**
     * 广告 是联盟广告还是头条广告
     */
    public String getAdSource();

    /**
     * 业务渠道参数
     */
    public String getChannel();

    /**
     * 唯一请求号
     */
    public String getReqId();

    /**
     * 针对部分搜索,信息流,horse在请求过程中给每条广告加入position
     */
    public String getPosId();

    /**
     * 流量块id
     */
    public String getTypeCode();

    /**
     * 上报链接
     */
    public List<String> getEventUrlList(int eventType);

    public int getCreative();

    public String getTraceId();

    public String getDplUrl();

    public String getEdlUrl();
    
    public int getStoreType();
    
    public long getEcpm();
    public int getAppSize();
    public String getTargetUrl();
    public String getPkg();
}
