// Stand-in for Minecraft's Mth: small maths helpers.
package net.minecraft.util;

public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float HALF_PI = PI / 2;
    public static final float TWO_PI = PI * 2;
    public static final float DEG_TO_RAD = PI / 180;
    public static final float RAD_TO_DEG = 180 / PI;

    private Mth() {
    }

    public static float sin(float a) { return (float) Math.sin(a); }

    public static float cos(float a) { return (float) Math.cos(a); }

    public static float sqrt(float v) { return (float) Math.sqrt(v); }

    public static int floor(float v) { return (int) Math.floor(v); }

    public static int floor(double v) { return (int) Math.floor(v); }

    public static long lfloor(double v) { return (long) Math.floor(v); }

    public static int ceil(float v) { return (int) Math.ceil(v); }

    public static int ceil(double v) { return (int) Math.ceil(v); }

    public static int abs(int v) { return Math.abs(v); }

    public static float abs(float v) { return Math.abs(v); }

    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }

    public static long clamp(long v, long min, long max) { return Math.min(Math.max(v, min), max); }

    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    /** Linear interpolation clamped to the ends: delta below 0 gives a, above 1 gives b. */
    public static double clampedLerp(double a, double b, double delta) {
        return delta < 0 ? a : delta > 1 ? b : lerp(delta, a, b);
    }

    public static float clampedLerp(float a, float b, float delta) {
        return delta < 0 ? a : delta > 1 ? b : lerp(delta, a, b);
    }

    public static float lerp(float delta, float a, float b) { return a + delta * (b - a); }

    public static double lerp(double delta, double a, double b) { return a + delta * (b - a); }

    public static int lerpInt(float delta, int a, int b) { return a + floor(delta * (b - a)); }

    /** Where v lies between a and b, as a fraction. */
    public static double inverseLerp(double v, double a, double b) { return (v - a) / (b - a); }

    public static float inverseLerp(float v, float a, float b) { return (v - a) / (b - a); }

    /** Maps v from [a0, a1] onto [b0, b1]. */
    public static float map(float v, float a0, float a1, float b0, float b1) { return lerp(inverseLerp(v, a0, a1), b0, b1); }

    public static double map(double v, double a0, double a1, double b0, double b1) { return lerp(inverseLerp(v, a0, a1), b0, b1); }

    /** Angle in degrees folded into [-180, 180). */
    public static float wrapDegrees(float deg) {
        float r = deg % 360.0F;
        if (r >= 180.0F) r -= 360.0F;
        if (r < -180.0F) r += 360.0F;
        return r;
    }

    public static double wrapDegrees(double deg) {
        double r = deg % 360.0;
        if (r >= 180.0) r -= 360.0;
        if (r < -180.0) r += 360.0;
        return r;
    }

    /** The interpolated angle, going the short way round. */
    public static float rotLerp(float delta, float a, float b) { return a + delta * wrapDegrees(b - a); }

    public static float frac(float v) { return v - floor(v); }

    public static double frac(double v) { return v - lfloor(v); }

    public static int positiveModulo(int v, int m) { return Math.floorMod(v, m); }

    public static float positiveModulo(float v, float m) { return (v % m + m) % m; }

    public static double positiveModulo(double v, double m) { return (v % m + m) % m; }

    public static float square(float v) { return v * v; }

    public static double square(double v) { return v * v; }

    public static int square(int v) { return v * v; }

    public static boolean equal(float a, float b) { return Math.abs(b - a) < 1.0E-5F; }

    public static boolean equal(double a, double b) { return Math.abs(b - a) < 1.0E-5F; }

    public static int roundToward(int v, int multiple) { return (v + multiple - 1) / multiple * multiple; }

    public static double length(double x, double y, double z) { return Math.sqrt(x * x + y * y + z * z); }

    /** Packs an RGB colour from components 0..1. */
    public static int color(float r, float g, float b) {
        return ((int) (r * 255) & 255) << 16 | ((int) (g * 255) & 255) << 8 | (int) (b * 255) & 255;
    }

    public static int hsvToRgb(float hue, float saturation, float value) {
        return java.awt.Color.HSBtoRGB(hue, saturation, value) & 0xFFFFFF;
    }
}
