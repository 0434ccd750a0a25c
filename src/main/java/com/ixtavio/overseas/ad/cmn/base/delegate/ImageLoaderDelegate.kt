/*
 * Wraps Glide as the image loader behind IImageDelegate. Creating an instance sets up the Glide
 * singleton with a disk cache under the app cache directory and a memory cache. Each
 * loadImageIntoView call then goes through Glide.with and into the given ImageView with
 * center-crop scaling. The companion flag is the only state shared across instances, so the first
 * delegate should be built before any Glide load, or Glide may already be running without these
 * cache sizes.
 */
package com.ixtavio.overseas.ad.cmn.base.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.bumptech.glide.request.RequestListener
import com.ixtavio.overseas.ad.api.delegate.IImageDelegate
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import java.io.File

class ImageLoaderDelegate @SuppressLint("VisibleForTests")
constructor(context: Context) : IImageDelegate {

    companion object {
        // Glide is set up only once, by the first instance created
        private var glideInitialized = false
    }

    init {
        // The flag is set before Glide.init runs, so if init throws, the error is only logged and
        // later instances do not try again.
        if (!glideInitialized) {
            glideInitialized = true
            try {
                AdLogUtils.i("ImageLoaderDelegate", "init Glide ==== > ")
                // The disk cache is 20 * 1024 * 1024 = 20,971,520 bytes in cacheDir/ov_ad_image,
                // and the memory cache is 10 * 1024 * 1024 = 10,485,760 bytes. Any Throwable from
                // init is caught, so building the delegate does not throw from this block.
                Glide.init(
                    context,
                    GlideBuilder()
                        .setDiskCache(DiskLruCacheFactory(context.cacheDir.toString().plus(File.separator + "ov_ad_image"), 20 * 1024L * 1024L))
                        .setMemoryCache(LruResourceCache(10 * 1024L * 1024L))
                )
            } catch (e: Throwable) {
                AdLogUtils.e("ImageLoaderDelegate", "init Glide ==== > ", e)
            }
        }
    }

    @SuppressLint("VisibleForTests")
    override fun loadImageIntoView(context: Context, url: String, imageView: ImageView, placeholderDrawable: Drawable?, errDrawable: Drawable?) {
        try {
            // The debug message is put together inside the lambda passed to delayAsyncLog rather
            // than on this line.
            AdLogUtils.delayAsyncLog {
                AdLogUtils.d(
                    "ImageLoaderDelegate", "loadImageIntoView..." +
                        "url:" + url + " imageView:" + imageView + " placeholderDrawable:" + placeholderDrawable + " errDrawable:" + errDrawable
                )
            }
            // DiskCacheStrategy.ALL stores both the downloaded data and the transformed result.
            // Null placeholder or error drawables are passed to Glide as they are.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholderDrawable).error(errDrawable)
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide go on and set the drawable on the ImageView. The
                    // logged intrinsic sizes are -1 for drawables that have no intrinsic size.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        AdLogUtils.delayAsyncLog {
                            val w: Int = resource.intrinsicWidth
                            val finalw: Int = resource.minimumWidth
                            val h: Int = resource.intrinsicHeight
                            val finalh: Int = resource.minimumHeight
                            AdLogUtils.i(
                                "ImageLoaderDelegate",
                                "loadImageIntoView ===> " +
                                    "\nurl:" + url + " " +
                                    "\nmodel:" + model + " " +
                                    "\ntarget:" + target + " " +
                                    "\nisFirstResource:" + isFirstResource + " " +
                                    "\ndataSource:" + dataSource + " " +
                                    "\nonResourceReady: w:" + w + " " + finalw + " h:" + h + " " + finalh
                            )
                        }
                        return false;
                    }

                    // This also returns false, so Glide still applies its normal error handling to
                    // the view after the log.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        AdLogUtils.delayAsyncLog {
                            AdLogUtils.e(
                                "ImageLoaderDelegate", "loadImageIntoView ===> " +
                                    "\nurl:" + url + " " +
                                    "\nmodel:" + model + " " +
                                    "\ntarget:" + target + " " +
                                    "\nisFirstResource:" + isFirstResource + " " +
                                    "\nonLoadFailed", e
                            )
                        }
                        return false
                    }
                }).centerCrop().into(imageView)
        } catch (t: Throwable) {
            // Failures while building or starting the request are logged as a warning instead of
            // reaching the caller. Examples are Glide.with on a destroyed Activity, or into called
            // off the main thread.
            AdLogUtils.w("ImageLoaderDelegate", "loadImageIntoView...", t)
        }
    }
}
