/*
 * Classifies and picks colours from palette swatches and converts between RGB and HSB. getAllColor
 * and getBestColor both copy the palette's swatches, drop nulls, sort the copy by population in
 * descending order and return the first one. getBestColor also drops every swatch that
 * isBlackAndWhite judges near-black or near-white. Those checks scale saturation and lightness to
 * 0..100 and test each swatch twice, first with its own HSL values and then with HSB values from
 * getHsb. findColor works apart from the rest and maps an integer scope to a colour string from
 * ColorScope.
 */
package com.ixtavio.overseas.ad.api.utils

import android.graphics.Color
import com.avast.android.sdk.antivirus.partner.obfuscated.Palette
import kotlin.math.floor

object PaletteUtils {

    /**
     * 处理颜色，指定 hsl 的 s 和 l。
     * @param s 新的饱和度
     * @param l 新的亮度
     * @return 修改后的 hsl 数组
     */
    fun getHslSpecify(swatch: Palette.Swatch, s: Float, l: Float): FloatArray {
        // Overwrites saturation (index 1) and lightness (index 2) and keeps the hue at index 0, so
        // s and l must be on the same scale as the swatch's own HSL values.
        val hsl = swatch.hsl
        hsl[1] = s
        hsl[2] = l
        return hsl
    }

    /**
     * 是否是黑色调。
     * @return true 算黑的。
     */
    fun isBlack(swatch: Palette.Swatch): Boolean {
        val hsl = swatch.hsl
        val h = hsl[0]
        // Saturation and lightness are scaled to 0..100 to match the thresholds in isBlackish,
        // while hue stays in degrees.
        val s = hsl[1] * 100
        val l = hsl[2] * 100
        if (isBlackish(h, s, l)) {
            return true
        }
        // On the HSB pass the hue (0..1) is also scaled, to 0..100, which stays inside the 0..360
        // range that isBlackish accepts. A brightness of at most 5 here means the largest RGB
        // channel is at most 12 of 255.
        val hsb = getHsb(swatch)
        val hb = hsb[0] * 100
        val sb = hsb[1] * 100
        val lb = hsb[2] * 100
        return isBlackish(hb, sb, lb)
    }

    /**
     * 是否是白色调。
     * @return true 算白的。
     */
    fun isWhite(swatch: Palette.Swatch): Boolean {
        val hsl = swatch.hsl
        val h = hsl[0]
        val s = hsl[1] * 100
        val l = hsl[2] * 100
        // With lightness scaled to 0..100, a swatch passes with saturation at most 5 and lightness
        // at least 95, so grey and black fail.
        if (isOffWhite(h, s, l)) {
            return true
        }
        val hsb = getHsb(swatch)
        val hb = hsb[0] * 100
        val sb = hsb[1] * 100
        val lb = hsb[2] * 100
        return isOffWhite(hb, sb, lb)
    }

    /**
     * Splits the swatch's packed rgb into channels and fills a new array through RGBtoHSB, so all
     * three results are in 0..1.
     */
    private fun getHsb(swatch: Palette.Swatch): FloatArray {
        val hsb = FloatArray(3)
        val color: Int = swatch.rgb
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        RGBtoHSB(r, g, b, hsb)
        return hsb
    }

    /**
     * 判定是否是黑白色
     *
     * @return true 那要 ban 掉。
     */
    private fun isBlackAndWhite(swatch: Palette.Swatch): Boolean {
        // Returns true as soon as any of the four checks passes: off-white or blackish, in HSL and
        // then in HSB. getBestColor uses it to exclude a swatch.
        val hsl = swatch.hsl
        val h = hsl[0]
        val s = hsl[1] * 100
        val l = hsl[2] * 100
        if (isOffWhite(h, s, l)) {
            return true
        }
        if (isBlackish(h, s, l)) {
            return true
        }
        val hsb = getHsb(swatch)
        val hb = hsb[0] * 100
        val sb = hsb[1] * 100
        val lb = hsb[2] * 100
        if (isOffWhite(hb, sb, lb)) {
            return true
        }
        if (isBlackish(hb, sb, lb)) {
            return true
        }
        return false
    }

    /**
     * True when saturation is 0..5 and lightness is 95..100 of 100. A hue outside 0..360 fails.
     */
    private fun isOffWhite(h: Float, s: Float, l: Float): Boolean {
        if (h < 0 || h > 360) {
            return false
        }
        if (s >= 0 && s <= 5) {
            if (l < 95 || l > 100) {
                return false
            }
            return true
        }
        return false
    }

    /**
     * Any saturation from 0 to 100 passes, so lightness alone decides: a lightness of 4 counts as
     * black and 6 does not.
     */
    private fun isBlackish(h: Float, s: Float, l: Float): Boolean {
        if (h < 0 || h > 360) {
            return false
        }
        if (s >= 0 && s <= 100) {
            if (l >= 0 && l <= 5) {
                return true
            }
            return false
        }
        return false
    }

    /**
     * 排序 swatches
     */
    private fun swatchSort(swatches: MutableList<Palette.Swatch>?) {
        // Sorts in place by population, largest first, and leaves a null or empty list unchanged.
        // sortWith is stable, so swatches with equal population keep their order.
        if (swatches != null && swatches.size > 0) {
            swatches.sortWith(object : Comparator<Palette.Swatch> {
                override fun compare(o1: Palette.Swatch, o2: Palette.Swatch): Int {
                    // 降序
                    return o2.population - o1.population
                }
            })
        }
    }

    /**
     * 获取当前所有颜色。
     *
     * @return 非 null 则表示获取到了颜色，ban list 里面的颜色可以选出来。
     */
    fun getAllColor(palette: Palette?): Palette.Swatch? {
        palette ?: return null
        if (palette.swatches == null || palette.swatches.size <= 0) {
            return null
        }
        // Works on a copy, so removing and sorting never change the palette's own list.
        val swatchList: MutableList<Palette.Swatch> = ArrayList(palette.swatches)
        val each = swatchList.iterator()
        while (each.hasNext()) {
            val one = each.next()
            if (one == null) {
                each.remove()
            }
        }
        swatchSort(swatchList)
        if (swatchList.isNotEmpty()) {
            return swatchList[0]
        }
        return null
    }

    /**
     * 更好地选择色值。
     *
     * @return 非 null 表示获取到了，按照占比从大到小排序。
     */
    fun getBestColor(palette: Palette?): Palette.Swatch? {
        // Same steps as getAllColor, with near-black and near-white swatches also removed. The
        // result is null when every swatch was filtered out.
        palette ?: return null
        if (palette.swatches == null || palette.swatches.size <= 0) {
            return null
        }
        val swatchList: MutableList<Palette.Swatch> = ArrayList(palette.swatches)
        val each = swatchList.iterator()
        while (each.hasNext()) {
            val one = each.next()
            if (one == null) {
                each.remove()
                continue
            }
            if (isBlackAndWhite(one)) {
                each.remove()
            }
        }
        swatchSort(swatchList)
        if (swatchList.isNotEmpty()) {
            return swatchList[0]
        }
        return null
    }

    fun HSBtoRGB(hue: Float, saturation: Float, brightness: Float): Int {
        var r = 0
        var g = 0
        var bl = 0
        // With no saturation the colour is grey: brightness 0.5 gives 0.5*255+0.5 = 128 for all
        // three channels.
        if (saturation == 0f) {
            r = (brightness * 255.0f + 0.5f).toInt()
            g = r
            bl = g
        } else {
            // Only the fractional part of the hue counts, so 1.25 and 0.25 give the same colour.
            // Multiplying by 6 selects one of six sectors, 0..5, and f is the position inside that
            // sector.
            val i = (hue - floor(hue.toDouble()).toFloat()) * 6.0f
            val f = i - floor(i.toDouble()).toFloat()
            val p = brightness * (1.0f - saturation)
            val q = brightness * (1.0f - saturation * f)
            val t = brightness * (1.0f - saturation * (1.0f - f))
            // Example: hue 0.5, saturation 1, brightness 1 gives i = 3 and f = 0, so p = 0 and q =
            // 1. Sector 3 then yields r = 0, g = 255 and b = 255, which is cyan.
            when (i.toInt()) {
                0 -> {
                    r = (brightness * 255.0f + 0.5f).toInt()
                    g = (t * 255.0f + 0.5f).toInt()
                    bl = (p * 255.0f + 0.5f).toInt()
                }

                1 -> {
                    r = (q * 255.0f + 0.5f).toInt()
                    g = (brightness * 255.0f + 0.5f).toInt()
                    bl = (p * 255.0f + 0.5f).toInt()
                }

                2 -> {
                    r = (p * 255.0f + 0.5f).toInt()
                    g = (brightness * 255.0f + 0.5f).toInt()
                    bl = (t * 255.0f + 0.5f).toInt()
                }

                3 -> {
                    r = (p * 255.0f + 0.5f).toInt()
                    g = (q * 255.0f + 0.5f).toInt()
                    bl = (brightness * 255.0f + 0.5f).toInt()
                }

                4 -> {
                    r = (t * 255.0f + 0.5f).toInt()
                    g = (p * 255.0f + 0.5f).toInt()
                    bl = (brightness * 255.0f + 0.5f).toInt()
                }

                5 -> {
                    r = (brightness * 255.0f + 0.5f).toInt()
                    g = (p * 255.0f + 0.5f).toInt()
                    bl = (q * 255.0f + 0.5f).toInt()
                }
            }
        }
        // Packs the channels as ARGB with alpha forced to 0xFF, so the result is always opaque.
        return -0x1000000 or (r shl 16) or (g shl 8) or (bl shl 0)
    }

    /**
     * 将 RGB 颜色转换为 HSB
     *
     * @param r       当前红色值
     * @param g       当前绿色值
     * @param b       当前蓝色值
     * @param hsbvals 如果不为空，则返回该数组
     */
    fun RGBtoHSB(r: Int, g: Int, b: Int, hsbvals: FloatArray?): FloatArray {
        var hue: Float
        val saturation: Float
        val brightness: Float
        // Fills the caller's array when one is given, which avoids an allocation; otherwise it
        // allocates a new one.
        val hsbvals0: FloatArray = hsbvals ?: FloatArray(3)
        var cmax = if (r > g) r else g
        if (b > cmax) cmax = b
        var cmin = if (r < g) r else g
        if (b < cmin) cmin = b
        brightness = cmax.toFloat() / 255.0f
        // Pure black (cmax 0) gets saturation 0, and every grey gets saturation 0 as well, so both
        // take hue 0 in the next branch.
        saturation = if (cmax != 0) (cmax - cmin).toFloat() / cmax.toFloat() else 0F
        if (saturation == 0f) {
            hue = 0F
        } else {
            val redc = (cmax - r).toFloat() / (cmax - cmin).toFloat()
            val greenc = (cmax - g).toFloat() / (cmax - cmin).toFloat()
            val bluec = (cmax - b).toFloat() / (cmax - cmin).toFloat()
            // Example: r=255, g=128, b=0 gives greenc = 127/255 ≈ 0.498 and bluec = 1. The red
            // branch then gives 0.502, and dividing by 6 gives ≈ 0.084, about 30 degrees.
            hue = if (r == cmax) bluec - greenc else if (g == cmax) 2.0f + redc - bluec else 4.0f + greenc - redc
            hue /= 6.0f
            // A negative result wraps around: magenta (255, 0, 255) gives -1/6, which becomes ≈
            // 0.833.
            if (hue < 0) hue += 1.0f
        }
        hsbvals0[0] = hue
        hsbvals0[1] = saturation
        hsbvals0[2] = brightness
        return hsbvals0
    }

    /**
     * Walks ColorScope entries in declaration order and takes the first whose findColor accepts
     * the scope. If none matches, defaultColor is returned.
     */
    fun findColor(scope: Int, defaultColor: Int): Int {
        var color = defaultColor
        ColorScope.entries.let {
            for (colorScope in it) {
                if (colorScope.findColor(scope)) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, and nothing here catches it.
                    color = Color.parseColor(colorScope.color)
                    break
                }
            }
        }
        return color
    }

}
