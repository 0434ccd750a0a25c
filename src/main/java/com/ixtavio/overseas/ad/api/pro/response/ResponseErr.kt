/*
 * Defines the SDK's catalogue of numeric error codes as nested enums, all implementing BaseErr so
 * any of them can be passed where a code and a name are expected. Codes are grouped by where the
 * failure arises. Res covers returning ad data: verification 2000x, strategy 300xx, cache pool
 * 5xxxx and internal 6000x. Show covers per-channel loading and display failures in the 4xxxx
 * range, Expose covers exposure results and ExpFrom tags the stage an exception came from.
 * Strategy is the only enum that can be looked up from a raw integer, and genErr wraps any code in
 * an object whose toString also carries a free-text message.
 */
package com.ixtavio.overseas.ad.api.pro.response

/**
 * 动态错误码。
 * 用于人为不可控或者在当前代码位置不能确定错误而导致的异常情况，
 * 此时需要通过外部接口传递过来。
 */
object ResponseErr {

    /**
     * Every enum here gives its constant's name as name, so renaming a constant
     * changes the reported string. Each value is the constant's code, so value is the only way
     * to read it from outside.
     */
    interface BaseErr {
        /**
         * Matches the name property every Kotlin enum already has, so enum constants satisfy this
         * member without an explicit override; the object built by genErr supplies it through its
         * own getter.
         */
        val name: String
        /**
         * Values are unique within each enum here but repeat across enums: 1 is
         * SDK_NOT_INTEGRATION in Show.Common.L3.Init and NULL_PLACEMENT_ID in
         * Show.AdServer.L3.Build, and 40000 is both Res.L1.CHANNEL_ERROR and
         * Show.Common.L2.BASE_CODE. A value alone therefore does not identify an error without its
         * enum type.
         */
        val value: Int
    }

    /**
     * Failure codes for obtaining ad data, split into an L1 category and L2 detail enums.
     * Numerically, each detail enum's values fall inside one L1 category's ten-thousand block:
     * Verify under VERIFY_ERROR 20000, Strategy under STRATEGY_ERROR 30000, Pool under POOL_ERROR
     * 50000 and Inner under INNER_ERROR 60000.
     */
    object Res {

        /**
         * 广告数据返回
         */
        enum class L1(override val value: Int) : BaseErr {
            /**
             * Zero is the only non-error value in L1; every other constant is a multiple of 10000
             * that names a category rather than a specific cause.
             */
            SUCCESS(0),
            VERIFY_ERROR(20000),
            STRATEGY_ERROR(30000),
            /**
             * No detail enum under Res uses the 4xxxx block; values in that range appear in the
             * Show channel enums instead.
             */
            CHANNEL_ERROR(40000),
            POOL_ERROR(50000),
            INNER_ERROR(60000);
        }

        /**
         * Nothing in the code links a detail constant to its L1 constant beyond the shared numeric
         * block, so a caller reporting a detail has to pick the matching category itself.
         */
        object L2 {

            /**
             * 内部校验
             */
            enum class Verify(override val value: Int) : BaseErr {
                //SDK未初始化
                SDK_NOT_INIT(20001),

                //广告位ID非法
                ILLEGAL_POS_ID(20002),

                //请求类型非法
                ILLEGAL_REQUEST_TYPE(20003),

                //转换到广告状态非法（如invoke异常，主线程操作耗时等）
                ILLEGAL_TRANSFORM_TO_AD(20004);
            }

            /**
             *  内部策略
             */
            enum class Strategy(override val value: Int) : BaseErr {
                //1、对此类型的过滤
                NEVER_GET(30001),

                //2、无渠道的过滤
                NO_CHANNEL(30002),

                // 不支持的广告位类型
                UN_SUPPORT_POS_TYPE(30003),

                //3、策略反序列化异常（格式非法，文件读取异常等）
                DESERIALIZE_FAILED(30004),

                /** 4、获取缓存在mmkv中的PosInfoData失败(可能文件不存在，
                 *      也可能在反序列化时失败,
                 *      一般由缓存写入的一些问题，被篡改，等问题引起)
                 */
                GET_POSINFOFATA_FROM_MMKV_FAILED(30005),

                //5、posInfoData过期了,一般是手动修改了本地数据导致
                POSINFO_DATA_IS_EXPIRED(30006),

                //6、没有找到对应的策略数据
                POSID_STRATEGY_NOT_EXIST(30007),

                //7、获取不到posinfo以外的数据从mmkv中失败了，一般是缓存写入时引起的问题，被篡改等
                GET_COMMON_INFO_FROM_MMKV_FAILED(30008),

                //8、posInfo序列化失败
                POSINFO_SERIALIZE_FAILED(30009),

                //9、未知错误
                UNKNOW_ERROR(30010),

                //10、其他信息序列化失败
                COMMON_INFO_SERIALIZE_FAILED(30011),

                //11、策略api请求轮询全部失败
                STRATEGY_API_HTTP_FAILED(30012),

                //12、策略接口请求后为null或者结果为空
                STRATEGY_API_REQUEST_RESPONSE_NULL(30013),

                //13、策略接口返回无新数据
                STRATEGY_NO_NEW_DATA(30014),

                //14、策略接口返回数据无效
                STRATEGY_DATA_INVALID(30015),

                //15、策略接口返回其他错误
                STRATEGY_API_OTHER(30016),

                //16、策略接口访问时的，解压等错误
                STRATEGY_READ_INPUTSTREAM_OR_UNZIP_FAILED(30017),

                //17、策略接口回调body为空的错误
                STRATEGY_API_RESPONSE_BODY_NULL(30018),

                //18、用户保护拒绝了广告请求
                STRATEGY_REJECT_USER_PROTECTION(30019),

                //19、策略由于频率控制被拒绝
                STRATEGY_REJECT_BY_FREQUENCY(30020),

                //20、本地策略实现类是空(局部变量，还没完成初始化)
                LOCAL_STRATEGY_IMPL_IS_NULL(30021),

                //21、当接口回调获取到的业务数据为空
                STRATEGY_API_BUSINESS_DATA_IS_NULL(30022),

                //22、策略层，请求其他网络错误
                STRATEGY_REQUEST_NET_OTHER_ERR(30023),

                //23、策略层，请求网络超时
                STRATEGY_REQUEST_NET_TIMEOUT(30024),

                //24、过程中域名解析失败
                STRATEGY_REQUEST_NET_UNKNOW_HOST(30025)

                /**
                 * The semicolon closes the constant list and is required here because the
                 * companion object follows it inside the enum body.
                 */
                ;

                companion object {
                    // 未匹配到或传入null时返回UNKNOW_ERROR
                    @JvmStatic
                    fun fromValue(integer: Int?): Strategy {
                        // Linear scan in declaration order over a fresh values() array, returning
                        // the first constant with an equal value. This is unambiguous because
                        // every Strategy value from 30001 to 30025 is distinct. Example: 30012
                        // matches STRATEGY_API_HTTP_FAILED on the twelfth pass.
                        for (item in values()) {
                            // For a null argument, integer?.let yields null and null == true is
                            // false, so no constant matches. For a non-null argument the test
                            // reduces to item.value == integer.
                            if (integer?.let { item.value == it } == true) {
                                return item
                            }
                        }
                        // Reached for null and for any value outside 30001–30025, such as 0 or
                        // 20001, so the result is never null. An unmatched input and a genuine
                        // 30010 both come back as the same constant.
                        return UNKNOW_ERROR
                    }
                }
            }

            /**
             * 内部逻辑
             */
            enum class Inner(override val value: Int) : BaseErr {
                //等待超时，外部等待内部请求超时
                WAIT_TIME_OUT(60001),

                //其他异常
                OTHER(60002);
            }

            /**
             * 内部缓存
             */
            enum class Pool(override val value: Int) : BaseErr {
                //使用中的缓存池锁了
                RANK_CACHE_POOL_LOCK(50101),

                //使用中的缓存池预留时间过了
                RANK_CACHE_POOL_PRE(50102),

                //缓存池没有缓存数据
                GET_CACHE_POOL_EMPTY(50201),

                //缓存池缓存数据已经失效
                GET_CACHE_POOL_INVALID(50202),

                //获取缓存池数据异常
                GET_CACHE_POOL_EXCEPTION(50203),

                //等待缓存池数据超时
                GET_CACHE_POOL_TIMEOUT(50204),

                //内存没有子池了，但是disk中有数据更新子池
                DISK_CACHE_DATA_ENABLE(50205),

                // 1、广告数据保存失败
                AD_DATA_SAVE_EXCEPTION(51001),

                // 2、广告的数据的（非广告在mmkv中）json序列化失败
                AD_DATA_JSON_SERIALIZATION_EXCEPTION(51002),

                // 3、广告的数据的（非广告在mmkv中）写入mmkv失败
                AD_DATA_SAVE2MMKV_EXCEPTION(51003),

                // 4、广告其他数据（非广告在mmkv中）json序列化失败
                COMMON_DATA_JSON_SERIALIZATION_EXCEPTION(51004),

                // 5、广告其他数据（非广告在mmkv中）写入mmkv失败
                COMMON_SAVE2MMKV_EXCEPTION(51005),

                // 6、广告的数据（非广告在mmkv中）Json反序列化失败
                AD_DATA_DECODE_JSON_EXCEPTION(51006),

                // 7、广告的数据（非广告在mmkv中）从mmkv中获取失败
                AD_DATA_FROM_MMKV_EXCEPTION(51007),

                // 8、广告其他数据（从mmkv中获取）Json反序列化失败
                COMMON_DATA_JSON_DECODE_EXCEPTION(51008),

                // 9、广告其他数据（非广告在mmkv中）从mmkv中获取失败
                COMMON_DATA_FROM_MMKV_EXCEPTION(51009),

                //10.mmkv数据缓存因为一些逻辑上的东西,比如过期等，被清除导致的关联数据异常
                AD_DATA_CACHE_CLEARED(51010),

                //11、onlineshow品牌逻辑过滤广告
                FILTER_BY_IS_ONLINE_SHOW_BRAND(51011),

                //12、按照广告样式进行广告过滤
                FILTER_BY_STYLE(51012),

                // 13.将过期数据进行过滤
                FILTER_BY_EXPIRED(51013),

                // 14.广告合规性过滤
                FILTER_BY_COMPLIANCE(51014),

                // 15.广告安装情况过滤
                FILTER_BY_INSTALL(51015),

                // 16.非法广告资源过滤
                FILTER_BY_ILLEGAL_AD_RESOURCE(51016),

                // 17.广告中图片为空的过滤
                FILTER_BY_ILLEGAL_PIC_URL(51017),

                // 18.广告过滤过程中的异常
                FILTER_EXCEPTION(51018),

                //19、存入内存池时的异常
                ADD_TO_MEMORY_POOL_EXCEPTION(51019),

                //20、对于非品牌广告，加载其中所有图片失败
                FILTER_BY_NOT_BRAND_AD_LOAD_PIC_FAILED(51020),

                //21、对于非品牌广告，加载其中所有图片尺寸错误
                FILTER_BY_NOT_BRAND_AD_LOAD_PIC_SIZE_ERROR(51021),

                //22、下载完成后转换广告失败，如果最终待展示的广告里一个数据都木有
                TRANSFORM_AD_ERROR(51022),

                //23、未定义原因的过滤
                FILTER_BY_UNDEFINE(51023),

                //24、图标广告全被过滤的情况
                ICON_ADS_FILTER_ALL(51024),

                //25、广告位id为空，初始化缓存的时候id为空不让初始化缓存
                INIT_NULL_PLACEMENT_ID(51025),

                //26、初始化pos缓存的时候出现的异常
                INIT_POS_CACHE_EXCEPTION(51026)

                ;
            }


        }
    }

    /**
     * Failure codes for loading an ad through a channel up to showing it. Every channel object has
     * an L2 enum in the 40000s. Common, AdServer, AdMob and Pangle also have L3 detail enums whose
     * values restart at small numbers.
     */
    object Show {

        /**
         * 联盟广告
         */
        object Common {

            /**
             * Channel-independent causes: BASE_CODE shares 40000 with Res.L1.CHANNEL_ERROR, the
             * specific causes run 40001–40004, and ERROR_OTHER sits apart at 40999.
             */
            enum class L2(override val value: Int) : BaseErr {

                //基础错误码
                BASE_CODE(40000),

                //不支持的渠道（渠道库不存在，该渠道的实现类不存在等）
                CHANNEL_UN_SUPPORT(40001),

                //渠道禁止
                CHANNEL_FORBIDDEN(40002),

                //请求失败
                REQUEST_FAIL(40003),

                //渠道初始化失败导致的广告展示失败
                CHANNEL_INIT_FAIL(40004),

                //其他错误
                ERROR_OTHER(40999)

                ;
            }

            /**
             * Each L3 enum here numbers its constants from 1. As a result, Init.SDK_NOT_ADAPTED
             * and Request.SDK_NOT_ADAPTED both report 4, and only the enum type tells them apart.
             */
            object L3 {
                /**
                 * 联盟公共初始化
                 */
                enum class Init(override val value: Int) : BaseErr {
                    //1、没有集成
                    SDK_NOT_INTEGRATION(1),

                    //2、sdk初始化失败
                    SDK_INIT_FAIL(2),

                    //3、sdk初始化超时(初始化依赖联网)
                    SDK_INIT_TIMEOUT(3),

                    //4、sdk未适配
                    SDK_NOT_ADAPTED(4),

                    //5、gdpr合规不通过
                    GDPR_FORBIDDEN(5),

                    //6、sdk已经初始化了（如再次请求初始化）
                    SDK_ALREADY_INIT(6),

                    //7、从OpenAd中找不到渠道的实体类(渠道id问题，库架构问题)
                    FAIL_TO_GET_CHANNEL_APP_INFO(7)

                    ;
                }

                /**
                 * 联盟公共请求
                 */
                enum class Request(override val value: Int) : BaseErr {
                    //1、wifi异常导致不能请求广告
                    REQUEST_REJECT_VIDEO_DUE_TO_NOT_WIFI(1),

                    //2、广告位id为空，不能请求广告
                    REQUEST_REJECT_NULL_PLACEMENT_ID(2),

                    //3、请求过程中发生异常
                    REQUEST_BUT_EXCEPTION(3),

                    //4、sdk未适配
                    SDK_NOT_ADAPTED(4),

                    // 5、Context为空
                    CONTEXT_IS_NULL(5)

                    ;
                }


            }

        }

        /**
         * 广告服务端
         */
        object AdServer {

            /**
             * Ad-server causes 40101–40110 above BASE_CODE 40100. Several match an L3 enum below
             * by topic, such as ERROR_FILTER with Filter, ERROR_LOAD_RESOURCE with Resource and
             * ERROR_TRANSFORM with Transform, but no code ties a pair together.
             */
            enum class L2(override val value: Int) : BaseErr {

                //基础错误码
                BASE_CODE(40100),

                // 渠道初始化失败
                CHANNEL_INIT_FAIL(40101),

                // 请求参数异常
                ERROR_REQUEST_PARAMS(40102),

                // 请求错误（一般为网络原因）
                ERROR_REQUESTING(40103),

                // responseCode异常（非200）
                UNEXPECTED_CODE_HTTP(40104),

                // responseData异常（服务端返回code非0）
                UNEXPECTED_CODE_SERVER(40105),

                // 数据解析异常（pb序列化时对象或content为null等）
                ERROR_RESPONSE_PARSE(40106),

                // responseData异常（responseData为null或contentAds为null）
                ERROR_RESPONSE_DATA(40107),

                // 广告数据被最开始的不安全规则过滤了（name，package，deeplink等不安全过滤了）
                ERROR_FILTER(40108),

                // 图片加载失败，包括下载超时，图片下载失败等
                ERROR_LOAD_RESOURCE(40109),

                // 广告（资源和数据）转换异常（转换时发生异常，转换为多个广告，转换为空等）
                ERROR_TRANSFORM(40110)

                ;
            }

            /**
             * Filter values are 0 and distinct powers of two from 1 to 512, so several reasons can
             * be OR-ed into one Int and recovered with bit tests. For example, FILTER_BY_EXPIRED
             * or FILTER_BY_NULL_PKG gives 2 or 8 = 10, and 10 and 8 != 0 reveals the package
             * reason. FILTER_NONE at 0 sets no bit. The other L3 enums here count 1, 2, 3 and are
             * plain codes.
             */
            object L3 {

                /**
                 * 1、对服务端返回的数据过滤
                 */
                enum class Filter(override val value: Int) : BaseErr {
                    //未过滤
                    FILTER_NONE(0),

                    //因为非单 style 或者 strategy 为空而被过滤
                    FILTER_BY_STYLE(1),

                    //因为过期被过滤
                    FILTER_BY_EXPIRED(2),

                    //因为图片类型不一致导致的被过滤
                    FILTER_BY_ILLEGAL_PIC_URL(4),

                    //因为包名为空被过滤
                    FILTER_BY_NULL_PKG(8),

                    //因为 edl 为空而被过滤
                    FILTER_BY_NULL_EDL_URL(16),

                    //因为 TargetUrl 为空而被过滤
                    FILTER_BY_NULL_TARGET_URL(32),

                    //因为 deeplink 和 target 两者都为空而被过滤
                    FILTER_BY_NULL_DEEPLINK_OR_TARGET(64),

                    //因为 oneLink 为空而被过滤
                    FILTER_BY_NULL_ONE_LINK(128),

                    //因为广告合规性被过滤
                    FILTER_BY_COMPLIANCE(256),

                    //因为广告安装情况被过滤
                    FILTER_BY_INSTALL(512)

                    ;
                }

                /**
                 * 2、资源加载失败，下载超时，下载失败
                 */
                enum class Resource(override val value: Int) : BaseErr {
                    //1、广告资源下载失败
                    ERROR_AD_RESOURCE_DOWNLOAD_FAIL(1),

                    // 2、 广告资源尺寸错误
                    ERROR_AD_WRONG_IMAGE_SIZE(2);
                }

                /**
                 * 3、构建请求参数失败
                 */
                enum class Build(override val value: Int) : BaseErr {
                    //1、构建请求参数时，placementId是null
                    NULL_PLACEMENT_ID(1),

                    //2、构建请求参数失败
                    BUILD_PARAMS_FAIL(2),;
                }

                /**
                 * 4、解析响应数据失败
                 */
                enum class Parse(override val value: Int) : BaseErr {
                    // 1、io流解压异常
                    ERROR_UNZIP_STREAM(1),

                    // 2、对象内容基础类型反序列化异常
                    ERROR_PB_DECODE(2)

                    ;
                }

                /**
                 * 5、对解析的内容得到的响应数据
                 */
                enum class Data(override val value: Int) : BaseErr {
                    //1、响应数据是null，可能是因为pb反序列化的content为空数组或者content数组的model都是空
                    NULL_AD_DATA(1),

                    //2、响应数据中的map是空
                    NULL_POS_MAP(2),

                    //3、响应数据中，单个PositionMap中的广告列表AdsList为空
                    NULL_ADS_LIST(3),;
                }

                /**
                 * 6、发送请求时的异常
                 */
                enum class Request(override val value: Int) : BaseErr {

                    //1、当前为移动数据网络，无法访问host
                    UNKNOWN_HOST_IN_DATA_NETWORK(1),

                    //2、当前wifi情况但未连任何wifi，无法访问host
                    UNKNOWN_HOST_IN_WIFI(2),

                    //3、当前wifi为无效wifi，无法访问host
                    UNKNOWN_HOST_IN_WIFI_NOT_VALID(3),

                    //4、当前无网络，无法访问host
                    UNKNOWN_HOST_IN_NO_NET(4),

                    //5、当前无获取网络状态权限，无法获取连接状态
                    UNKNOWN_HOST_IN_NO_PERMISSION(5),

                    //6、当前网络连接状态未知，无法获取连接状态
                    UNKNOWN_HOST_IN_UNKNOWN(6),

                    //7、在请求过程中网络请求建立或者读取过程中，发生过程的异常
                    TIME_OUT(7)

                    ;
                }

                /**
                 * 7、转换过程中的异常
                 */
                enum class Transform(override val value: Int) : BaseErr {
                    ERROR_TRANSFORM_TO_MULTIPLE(1),

                    // 广告数据转换异常（功能开关逻辑，或开关异常）
                    ERROR_TRANSFORM_TO_AD(2),

                    /**
                     * Kotlin accepts a trailing comma after the last constant before the closing
                     * semicolon; the same form appears in Build, Data, Applovin and MyTarget, and
                     * it does not hide an omitted constant.
                     */
                    ;
                }

                /**
                 * 8、初始化时的异常
                 */
                enum class Init(override val value: Int) : BaseErr {
                    // 1、StgUrl是null
                    GET_NULL_URL_FROM_STG(1)

                    ;
                }


            }

        }

        /**
         * admob广告
         */
        object AdMob {

            /**
             * AdMob causes above BASE_CODE 40200. Unlike Common and AdServer, its L3 enum is
             * declared beside L2 rather than inside an L3 object, and it holds the same name and
             * value pairs as Pangle's L3.
             */
            enum class L2(override val value: Int) : BaseErr {

                //基础错误码
                BASE_CODE(40200),

                //GMS服务不可用
                GMS_UNAVAILABLE(40202),

                //渠道初始化失败
                CHANNEL_INIT_FAIL(40203),

                //error
                ADMOB_ERROR(40204),

                //load ad throws exception
                ADMOB_LOAD_AD_EXCEPTION(40205),

                //unknown ad type
                ADMOB_UNKNOWN_AD_TYPE(40206),

                //not in main process
                ADMOB_LOAD_AD_NOT_MAINPROCESS(40207)

                ;

            }

            /**
             * The first three constants share their names and values with Show.Common.L3.Init.
             * Because they belong to separate enum types, AdMob.L3.SDK_INIT_FAIL and
             * Common.L3.Init.SDK_INIT_FAIL are never equal, even though both report 2.
             */
            enum class L3(override val value: Int) : BaseErr {
                //1、没有集成
                SDK_NOT_INTEGRATION(1),

                //2、sdk初始化失败
                SDK_INIT_FAIL(2),

                //3、sdk初始化超时(初始化依赖联网)
                SDK_INIT_TIMEOUT(3),

                //4、广告为空
                AD_IS_NULL(4),

                //5.广告加载过程中的异常
                LOAD_AD_EXCEPTION(5)

                ;
            }
        }

        /**
         * pangle广告
         */
        object Pangle {
            /**
             * Pangle causes 40501–40503 above BASE_CODE 40500; this block is numbered after
             * Vungle's 40400 even though it is declared before it.
             */
            enum class L2(override val value: Int) : BaseErr {
                BASE_CODE(40500),
                PANGLE_INIT_CALLBACK_ERROR(40501),
                PANGLE_UN_SUPPORT_AD_TYPE(40502),
                PANGLE_CALLBACK_FAIL(40503)

                ;

            }

            /**
             * Each name here maps to the same value as in AdMob.L3, so code that compares only
             * name and value cannot tell the two channels apart.
             */
            enum class L3(override val value: Int) : BaseErr {
                //1、没有集成
                SDK_NOT_INTEGRATION(1),

                //2、sdk初始化失败
                SDK_INIT_FAIL(2),

                //3、sdk初始化超时(初始化依赖联网)
                SDK_INIT_TIMEOUT(3),

                //4、广告为空
                AD_IS_NULL(4),

                //5.广告加载过程中的异常
                LOAD_AD_EXCEPTION(5)

                ;
            }

        }

        /**
         * facebook
         */
        object Facebook {
            /**
             * Facebook owns the 40300 block, using 40300–40302.
             */
            enum class L2(override val value: Int) : BaseErr {

                //基础错误码
                BASE_CODE(40300),

                //facebook错误
                FACEBOOK_ERROR(40301),

                //非banner、插屏、原生广告
                FACEBOOK_UN_SUPPORT_AD_TYPE(40302)

                ;
            }

        }

        /**
         * vungle
         */
        object Vungle {
            /**
             * Vungle owns the 40400 block, with specific causes 40401–40405.
             */
            enum class L2(override val value: Int) : BaseErr {

                //基础错误码
                BASE_CODE(40400),

                //初始化错误
                VUNGLE_INIT_ERROR(40401),

                //非banner、插屏、原生广告
                VUNGLE_UN_SUPPORT_AD_TYPE(40402),

                //回调失败
                VUNGLE_CALLBACK_FAIL(40403),

                //加载广告格式错误
                VUNGLE_LOAD_AD_FORMAT_WRONG(40404),

                //okHttp版本错误
                VUNGLE_OKHTTP_VERSION_ERR(40405)

                ;
            }

        }

        /**
         * applovin
         */
        object Applovin {
            /**
             * AppLovin owns the 40600 block, with causes 40601 and 40602.
             */
            enum class L2(override val value: Int) : BaseErr {

                //基础错误码
                BASE_CODE(40600),

                //appLovin错误
                APPLOVIN_ERROR(40601),

                //非banner、插屏、原生广告
                APPLOVIN_UN_SUPPORT_AD_TYPE(40602),

                ;
            }

        }

        /**
         * myTarget
         */
        object MyTarget {
            /**
             * MyTarget owns the 40700 block, the highest channel base declared under Show.
             */
            enum class L2(override val value: Int) : BaseErr {

                //基础错误码
                BASE_CODE(40700),

                //错误
                MY_TARGET_ERROR(40701),

                //非banner、插屏、原生广告
                MY_TARGET_UN_SUPPORT_AD_TYPE(40702),

                ;
            }

        }
    }


    /**
     * Exposure outcome codes, where 0 means success and 1–3 give the reason exposure failed.
     * Success and failure live in the same enum here, as they do in Res.L1.
     */
    enum class Expose(override val value: Int) : BaseErr {

        /**
         * 曝光成功
         */
        EXPOSE_SUCCESS(0),

        /**
         * 曝光错误：页面上有弹窗浮层遮挡
         */
        EXPOSE_ERROR_CODE_PAGE_OVERLAYS(1),

        /**
         * 曝光错误：view无效
         */
        EXPOSE_ERROR_CODE_VIEW_INVALID(2),


        /**
         * 曝光异常
         */
        EXPOSE_ERROR_CODE_EXCEPTION(3)

        ;

    }

    /**
     * 异常的发生点
     */
    enum class ExpFrom(override val value: Int) : BaseErr {

        /**
         * 广告数据返回
         */
        FROM_RES(1),

        /**
         * 加载广告到展示
         */
        FROM_SHOW(2),

        /**
         * 联盟广告服务端网络请求
         */
        FROM_MIX_CHANNEL_NET_REQUEST(3),

        /**
         * 执行网络请求策略过程中
         */
        FROM_STRATEGY_ONLINE(4),

        /**
         * 执行本地策略
         */
        FROM_STRATEGY_LOCAL(5),

        /**
         * 广告数据（各子渠道）广告返回
         */
        FROM_RES_SUB_CHANNEL(6),

        /**
         * 第三方渠道初始化异常
         */
        FROM_THIRD_CHANNEL_INIT_ERROR(7),

        /**
         * 第三方渠道加载异常
         */
        FROM_THIRD_CHANNEL_LOAD_ERROR(8),

        /**
         * 混合广告直接加载后展示的异常
         */
        FROM_MIX_APP_OPEN_AD_EXP_EXCEPTION(9),

        /**
         * 全局线程池抛异常，捕获异常来自于这里
         */
        EXCEPTION_FROM_GLOBAL_THREAD_HANDLER(999)

        /**
         * Closes ExpFrom. Its values run 1–9 for pipeline stages and jump to 999 for exceptions
         * caught by the global thread handler, which keeps that source apart from the stage
         * numbers.
         */
        ;
    }


    /**
     * Returns a new BaseErr whose name and value are copied from err when genErr is called, while
     * msg shows up only in toString. Code that reads just name and value, such as a comparison,
     * never sees the message.
     */
    fun genErr(err: BaseErr, msg: String): BaseErr {
        // The result is an anonymous object, not the enum constant, and it keeps the default
        // identity equality. So genErr(Res.L1.POOL_ERROR, m) == Res.L1.POOL_ERROR is false, and
        // matching a wrapped error against a constant has to compare value.
        return object : BaseErr {

            /**
             * Snapshot of err.value taken once in init; reading it later does not call back into
             * err.
             */
            private val mErrNo: Int
            /**
             * Snapshot of err.name; for an enum argument this is the constant's identifier, for
             * example POOL_ERROR.
             */
            private val mErrMsg: String

            /**
             * Runs once when the object is created, before any getter can be called, so both
             * snapshots are always set.
             */
            init {
                mErrNo = err.value
                mErrMsg = err.name
            }

            /**
             * Returns the snapshot, so the wrapper reports the same name as the err it was built
             * from.
             */
            override val name get() = mErrMsg

            /**
             * Returns the snapshot, so the wrapper reports the same numeric code as err, for
             * example 50000 for Res.L1.POOL_ERROR.
             */
            override val value get() = mErrNo

            /**
             * The only member that exposes msg, which toString reads from the enclosing call.
             */
            override fun toString(): String {
                // Example: genErr(Res.L1.POOL_ERROR, "timeout").toString() yields
                // GenErr(mErrNo=50000, mErrMsg='POOL_ERROR', extraMsg='timeout').
                return "GenErr(mErrNo=$mErrNo, mErrMsg='$mErrMsg', extraMsg='$msg')"
            }
        }
    }
}
