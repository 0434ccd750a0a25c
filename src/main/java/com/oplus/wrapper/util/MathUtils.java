/*
 * Static float helpers for clamping, range mapping, interpolation, maximum, saturation and
 * logarithm. Every method throws RuntimeException, and the private constructor blocks
 * instantiation from outside.
 */
package com.oplus.wrapper.util;

public class MathUtils {
    /**
     * This constructor also throws, so even construction through reflection with setAccessible
     * fails.
     */
    private MathUtils() {
        throw new RuntimeException("stub");
    }

    public static float constrain(float amount, float low, float high) {
        throw new RuntimeException("stub");
    }

    public static float constrainedMap(float rangeMin, float rangeMax, float valueMin, float valueMax, float value) {
        throw new RuntimeException("stub");
    }

    public static float lerp(float start, float stop, float amount) {
        throw new RuntimeException("stub");
    }

    public static float max(float a, float b) {
        throw new RuntimeException("stub");
    }

    public static float saturate(float value) {
        throw new RuntimeException("stub");
    }

    /**
     * Overload resolution picks this form only when start and stop are both int. For example,
     * lerp(1, 2, 0.5f) lands here, while lerp(1, 2.0f, 0.5f) widens to the float version above.
     */
    public static float lerp(int start, int stop, float amount) {
        throw new RuntimeException("stub");
    }

    public static float log(float value) {
        throw new RuntimeException("stub");
    }
}
