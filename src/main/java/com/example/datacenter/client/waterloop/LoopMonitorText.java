/*
 * Turns loop monitor readings into display strings. Power, temperature and flow get number formats
 * with fixed units. Kinds, limits and bottleneck notices are translated through GuiText from keys,
 * with long forms for the monitor and short forms for wall notices.
 */
package com.example.datacenter.client.waterloop;

import com.example.datacenter.client.screen.GuiText;
import com.example.datacenter.waterloop.LoopLimit;
import com.example.datacenter.waterloop.LoopMonitorSnapshot;

import java.util.Locale;

/**
 * Formateo de textos del monitor del circuito.
 */
public final class LoopMonitorText {

    private LoopMonitorText() {
    }

    /**
     * Negative input shows as 0 W. The bands are whole watts, then one-decimal kW below 10 kW,
     * whole kW below 1 MW, then two-decimal MW; 9999 W prints as 10.0 kW and 999.6 W rounds to
     * 1000 W. Locale.ROOT keeps the dot as the decimal separator.
     */
    public static String power(float watts) {
        float w = Math.max(0f, watts);
        if (w < 1000f) return Math.round(w) + " W";
        if (w < 10_000f) return String.format(Locale.ROOT, "%.1f kW", w / 1000f);
        if (w < 1_000_000f) return Math.round(w / 1000f) + " kW";
        return String.format(Locale.ROOT, "%.2f MW", w / 1_000_000f);
    }

    public static String temp(float c) {
        // No decimals are shown, so 21.5 prints as 22 °C.
        return String.format(Locale.ROOT, "%.0f °C", c);
    }

    public static String flow(int mb) {
        return mb + " mB/t";
    }

    public static String kind(LoopMonitorSnapshot.Kind kind) {
        return GuiText.tr(kind.langKey());
    }

    public static String limit(LoopLimit limit) {
        return GuiText.tr(limit.langKey());
    }

    /** Mensaje de cuello de botella: tipo + límite, o "ok" si no hay. */
    public static String bottleneck(LoopMonitorSnapshot s) {
        if (s.bottleneckKind == null) return GuiText.tr("gui.datacenter.loop_monitor.ok");
        return GuiText.tr("gui.datacenter.loop_monitor.bottleneck",
                kind(s.bottleneckKind), limit(s.bottleneck()));
    }

    /** Tipo corto para avisos de pared. */
    public static String shortKind(LoopMonitorSnapshot.Kind kind) {
        // The key is built from the lower-cased enum constant name, as in shortLimit below, so
        // renaming a constant changes the lang key it needs.
        return GuiText.tr("gui.datacenter.loop_monitor.short." + kind.name().toLowerCase(Locale.ROOT));
    }

    public static String shortLimit(LoopLimit limit) {
        return GuiText.tr("gui.datacenter.loop_monitor.limit."
                + limit.name().toLowerCase(Locale.ROOT));
    }

    /**
     * Aviso breve para pared: tipo de cuello + límite.
     */
    public static String wallBottleneck(LoopMonitorSnapshot s) {
        if (s.bottleneckKind == null) return GuiText.tr("gui.datacenter.loop_monitor.wall.ok");
        return GuiText.tr("gui.datacenter.loop_monitor.wall.bottleneck",
                shortKind(s.bottleneckKind), shortLimit(s.bottleneck()));
    }
}
