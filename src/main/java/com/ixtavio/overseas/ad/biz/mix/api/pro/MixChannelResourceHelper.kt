/*
 * Downloads an ad's picture URL to disk through Glide, records the local path and a size-check
 * result, and sets the ad's storeUri so later calls can skip the download. A single MMKV store
 * holds both records, keyed by picUrl for the path and by picUrl plus a suffix for the size flag.
 * The sync path first checks the store and only downloads on a miss, returning true or throwing a
 * ResourceException. The async path reports through GlideListener instead. Both paths share the
 * same success and failure handlers, so they keep the store in the same shape.
 */
package com.ixtavio.overseas.ad.biz.mix.api.pro

import android.content.Context
import android.text.TextUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.CoroutineDispatchers
import com.bumptech.glide.request.RequestListener as LoadListener
import com.bumptech.glide.request.target.Target as LoadTarget
import com.avast.android.sdk.antivirus.partner.obfuscated.StoragePrefixUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.ixtavio.acs.base.ad.api.utils.AcsAdUtils
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.overseas.ad.api.IAdEntity
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.biz.mix.api.MixAdDiskCacheManager
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdUtils
import com.tencent.mmkv.MMKV
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object MixChannelResourceHelper {

    private const val TAG = "MixChannelResourceHelper"

    /**
     * Built the first time this object is used, with the storage prefix for the app context joined
     * to a fixed suffix.
     */
    private val imageCache: MMKV = MMKV.mmkvWithID(
        StoragePrefixUtils.getPrefix(AppContextProvider.getContext()) + "-OPlus-Oversea-ADImage-DownLoad"
    )

    /**
     * Appended to picUrl to form the key for the size flag, for example "u.png" gives
     * "u.pngad_image_size", so it never collides with the path key.
     */
    private val imageSizeKeySuffix = "ad_image_size"

    /**
     * onSuccess receives the same AdData with storeUri already set to the local file; onFailed
     * receives a download or size exception.
     */
    interface GlideListener {
        fun onSuccess(add: AdData)
        fun onFailed(e: ResourceException)
    }

    /**
     * Never returns false: it either returns true or throws from loadResourceSync, so callers must
     * catch ResourceException.
     */
    fun checkAndLoadResourceSync(ctx: Context, add: AdData): Boolean {

        if (AdLogUtils.isAdLogOpen()) {
            OverseasAdLoaderLogger.d(TAG, "loadAdRes:posId:${add.posId}\nad:$add")
        }
        // 资源已就绪则直接返回，否则同步下载
        if (checkAndUpdateStoreUriWhenResourceReady(add)) {
            return true
        }
        // Blocks the calling thread until Glide finishes the download.
        return loadResourceSync(ctx, add)
    }

    /**
     * 同步检查 ad 资源是否就绪，
     *
     * 如已下载则以本地文件的绝对路径更新 ad#storeUri
     * */
    fun checkAndUpdateStoreUriWhenResourceReady(add: AdData): Boolean {
        val start = System.currentTimeMillis()
        // The size flag is consulted only after the file itself is confirmed, so a stale flag
        // alone cannot make an ad ready.
        if (isResourceCached(add.picUrl)) {
            OverseasAdLoaderLogger.d(TAG, "isAdImageDownload cost = ${System.currentTimeMillis() - start}")
            // 检查图片是否符合大小要求
            if (isImageSizeChecked(add)) {
                /** 将图片路径保存到数据里
                 * */
                add.storeUri = imageCache.getString(add.picUrl, "")
                OverseasAdLoaderLogger.d(TAG, "AdID = ${add.id}  imageSize is OK!!!")
                return true
            } else {
                OverseasAdLoaderLogger.d(TAG, "AdID = ${add.id}  imageSize is invalid!!!")
            }
        }
        return false
    }

    private fun isImageSizeChecked(data: IAdEntity?): Boolean {
        if (data == null) {
            return false
        }
        // 无需检查大小的广告直接算校验通过
        if (MixAdUtils.isImageSizeCheckSkipped(data)) {
            return true
        }
        val value = data.picUrl ?: ""
        // A missing flag reads as false, so an ad is not ready until onResourceDownloaded has
        // stored true.
        return imageCache.getBoolean("$value$imageSizeKeySuffix", false)
    }

    /**
     * 资源是否已经下载好：已记录路径且文件存在
     * */
    private fun isResourceCached(picUrl: String): Boolean {
        // An empty path, written by markDownloadFailed, and a deleted file both count as not
        // cached.
        val downloadPath: String? = imageCache.getString(picUrl, "")
        val downloadFile = File(downloadPath ?: "")
        return !TextUtils.isEmpty(downloadPath) && downloadFile.exists()
    }

    /**
     * 同步下载物料资源 URL 到磁盘，并更新 AD#storeUri
     * */
    private fun loadResourceSync(context: Context, ad: AdData): Boolean {
        try {
            OverseasAdLoaderLogger.d(TAG, "loadResourceSync:${ad.id},${ad.picUrl}")
            val start = System.currentTimeMillis()
            // submit().get() waits on Glide's future, and any Glide failure surfaces as an
            // exception caught below.
            val file = Glide.with(context).downloadOnly().load(ad.picUrl).submit().get()
            val exists = file.exists()
            val absolutePath = file.absolutePath
            val end = System.currentTimeMillis()
            OverseasAdLoaderLogger.d(TAG, "loadResourceSync.success:posId:${ad.posId}\n" +
                "picUrl:${ad.picUrl}\n" +
                "costTime:${end - start}\n" +
                "exists:$exists\n" +
                "absolutePath:$absolutePath")
            if (!exists) {
                throw ResourceDownloadException()
            }
            // The path has already been stored at this point, but the catch block clears it again
            // when the size check fails.
            if (!onResourceDownloaded(context, ad, file)) {
                throw ResourceSizeException()
            }
            return true
        } catch (e: Exception) {
            OverseasAdLoaderLogger.w(TAG, "loadResourceSync.err: posId:${ad.posId} ${ad.picUrl},${e.message}")
            markDownloadFailed(ad)
            // Exceptions that are already ResourceException keep their type. Any other exception
            // is wrapped, so a timeout with message "t" becomes "DownloadFailed:t".
            throw if (e is ResourceException) e else ResourceDownloadException(e.message?:"")
        }
    }

    /**
     * 物料文件下载到磁盘后的回调
     * */
    private fun onResourceDownloaded(context: Context, ad: AdData, resource: File): Boolean {
        OverseasAdLoaderLogger.d(TAG, "AD ImageDownload Success picUlr = ${ad.picUrl} \n filePath = ${resource.absolutePath}\"")
        // The path is stored before the size check, so storeUri is set even when this returns
        // false.
        imageCache.putString(ad.picUrl, resource.absolutePath)
        ad.storeUri = resource.absolutePath
        // 检查开屏图片大小是否合法
        val start = System.currentTimeMillis()
        val res = AcsAdUtils.checkSplashImageSize(context, ad)
        val end = System.currentTimeMillis()
        // A null result from checkSplashImageSize means the picture passed.
        if (res == null) {
            OverseasAdLoaderLogger.d(TAG, "checkSplashImageSize.success :posId:${ad.posId}\n" +
                "picUrl:${ad.picUrl}\n" +
                "costTime:${end - start}")
            // 将检查结果保存
            imageCache.putBoolean("${ad.picUrl}$imageSizeKeySuffix", true)
            return true
        } else {
            OverseasAdLoaderLogger.d(TAG, "checkSplashImageSize.failed  :posId:${ad.posId}\n" +
                "picUrl:${ad.picUrl}\n" +
                "costTime:${end - start}")
            // 将检查结果保存
            imageCache.putBoolean("${ad.picUrl}$imageSizeKeySuffix", false)
            // 图片大小不合格，将其从磁盘缓存的广告列表中删除
            CoroutineScope(CoroutineDispatchers.background()).launch {
                MixAdDiskCacheManager.removeAdData(ad.posId ?: "", ad.id ?: "")
            }
            return false
        }
    }

    /**
     * 下载失败的回调
     *
     * */
    private fun markDownloadFailed(ad: AdData) {
        OverseasAdLoaderLogger.d(TAG, "AD ImageDownload failed picUlr = ${ad.picUrl} ")
        ad.storeUri = ""
        // An empty string is written instead of removing the key; isResourceCached treats an empty
        // value as not downloaded.
        imageCache.putString(ad.picUrl, "")
    }

    /**
     * 异步下载物料资源，结果通过 glideListener 回调
     * */
    fun loadResourceAsync(ctx: Context, add: AdData, glideListener: GlideListener? = null) {
        OverseasAdLoaderLogger.d(TAG, "loadResourceAsync:${add.id},${add.picUrl}")
        Glide.with(ctx).downloadOnly().load(add.picUrl)
            .listener(object : LoadListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: LoadTarget<File>,
                    isFirstResource: Boolean
                ): Boolean {
                    OverseasAdLoaderLogger.d(TAG, "AD ImageDownload Failed picUlr = ${add.picUrl}")
                    markDownloadFailed(add)
                    glideListener?.onFailed(ResourceDownloadException(e?.message ?: ""))
                    // Returning true stops Glide from also passing the result on to the request's
                    // target.
                    return true
                }

                override fun onResourceReady(
                    resource: File,
                    model: Any,
                    target: LoadTarget<File>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Uses the same handler as the sync path, so a size failure here also stores
                    // false and removes the ad.
                    if (onResourceDownloaded(ctx, add, resource)) {
                        glideListener?.onSuccess(add)
                    } else {
                        glideListener?.onFailed(ResourceSizeException())
                    }
                    return true
                }
            }).submit()
    }

    fun clearAllImageDownloadFlag() {
        // Drops every path and size flag in this store, but the downloaded files stay on disk.
        imageCache.clear()
    }

    fun removeImageDownloadFlag(picUrl: String) {
        // Both keys for the URL are removed, so the next check downloads the picture and checks
        // its size again.
        imageCache.remove(picUrl)
        imageCache.remove("$picUrl$imageSizeKeySuffix")
    }

    /**
     * Both subclasses below prefix their message, "DownloadFailed:" or "SizeError:", and default
     * the detail to "undefine".
     */
    open class ResourceException(msg: String) : Exception(msg)

    /**
     * 资源下载失败
     * */
    class ResourceDownloadException(msg: String = "undefine") : ResourceException("DownloadFailed:$msg")

    /**
     * 物料大小超标
     * */
    class ResourceSizeException(msg: String = "undefine") : ResourceException("SizeError:$msg")
}
