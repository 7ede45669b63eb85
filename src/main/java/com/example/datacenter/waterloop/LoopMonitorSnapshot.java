package com.example.datacenter.waterloop;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.network.FriendlyByteBuf;

/**
 * One screen's worth of numbers for one loop channel, built on the server and sent to clients.
 *
 * <p>Plain and serialisable: one {@link Row} per device kind, the weather at the monitor, the
 * circuit's heat and the bottleneck, if any.</p>
 */
public final class LoopMonitorSnapshot {

    /** One kind of device on a loop. Ordinals go over the wire. */
    public enum Kind {
        /**
         * Add new kinds only at the end, since ordinals travel over the wire and read clamps or
         * drops kinds it does not know.
         */
        PUMP,
        CRAH,
        COLD_PLATE,
        DRY_COOLER,
        CHILLER,
        TOWER,
        MANIFOLD;

        public boolean cooler() {
            return this == DRY_COOLER || this == CHILLER || this == TOWER;
        }

        public boolean consumer() {
            return this == CRAH || this == COLD_PLATE;
        }

        public String langKey() {
            return "gui.datacenter.loop_monitor.kind." + name().toLowerCase(Locale.ROOT);
        }
    }

    /** One row of the loop readout: everything of one {@link Kind} that reaches this channel. */
    public record Row(Kind kind, int count, int running, float watts, float capacityWatts,
            float maxWatts, int flowMb, int maxFlowMb, int electricWatts, int limit, int limited) {

        public LoopLimit limitEnum() {
            LoopLimit[] all = LoopLimit.values();
            // An ordinal outside LoopLimit reads as NONE instead of throwing.
            return (limit >= 0 && limit < all.length) ? all[limit] : LoopLimit.NONE;
        }
    }

    /** The loop channel being read. */
    public int channel = 1;

    /** Dry-bulb and wet-bulb temperature at the monitor, in °C. */
    public float outsideC;
    public float wetBulbC;

    public final List<Row> rows = new ArrayList<>();

    /** The device kind holding the loop back, or {@code null} when none is. */
    public Kind bottleneckKind;

    /**
     * This holds a LoopLimit ordinal and only counts while bottleneckKind is set.
     */
    public int bottleneckLimit = LoopLimit.NONE.ordinal();

    /** The whole circuit's heat from its last cycle, as the registry's budget reports it. */
    public float circuitHeatWatts;

    public Row row(Kind kind) {
        for (Row r : rows) {
            if (r.kind() == kind) {
                return r;
            }
        }
        // A kind with no row reads as all zeros instead of null.
        return new Row(kind, 0, 0, 0f, 0f, 0f, 0, 0, 0, LoopLimit.NONE.ordinal(), 0);
    }

    /** Heat removed from the water by the coolers. */
    public float removedWatts() {
        float w = 0f;
        for (Row r : rows) {
            if (r.kind().cooler()) {
                w += r.watts();
            }
        }
        return w;
    }

    /** What the coolers can currently remove. */
    public float capacityWatts() {
        float w = 0f;
        for (Row r : rows) {
            if (r.kind().cooler()) {
                w += r.capacityWatts();
            }
        }
        return w;
    }

    /** What the coolers on this loop would shift at full speed. */
    public float ratedWatts() {
        float w = 0f;
        for (Row r : rows) {
            if (r.kind().cooler()) {
                w += r.maxWatts();
            }
        }
        return w;
    }

    /** Heat the consumers put into the water, or the circuit's heat when that is larger. */
    public float heatWatts() {
        float w = 0f;
        for (Row r : rows) {
            if (r.kind().consumer()) {
                w += r.watts();
            }
        }
        // Circuit heat from the budget can exceed what the consumer rows report, and the larger of
        // the two is returned.
        return Math.max(w, circuitHeatWatts);
    }

    /**
     * This sums every kind, pumps and manifolds included.
     */
    public int electricWatts() {
        int w = 0;
        for (Row r : rows) {
            w += r.electricWatts();
        }
        return w;
    }

    /** True when no device of any kind reaches this channel. */
    public boolean empty() {
        for (Row r : rows) {
            if (r.count() > 0) {
                return false;
            }
        }
        return true;
    }

    /** @return the limit holding the loop back, {@code NONE} when there is none */
    public LoopLimit bottleneck() {
        LoopLimit[] all = LoopLimit.values();
        // A limit without a kind counts as no bottleneck.
        return (bottleneckKind != null && bottleneckLimit >= 0 && bottleneckLimit < all.length)
                ? all[bottleneckLimit] : LoopLimit.NONE;
    }

    public void write(FriendlyByteBuf buf) {
        // The field order here must match read exactly, because fields carry no tags or lengths.
        buf.writeVarInt(channel);
        buf.writeFloat(outsideC);
        buf.writeFloat(wetBulbC);
        buf.writeVarInt(rows.size());
        for (Row r : rows) {
            buf.writeVarInt(r.kind().ordinal());
            buf.writeVarInt(r.count());
            buf.writeVarInt(r.running());
            buf.writeFloat(r.watts());
            buf.writeFloat(r.capacityWatts());
            buf.writeFloat(r.maxWatts());
            buf.writeVarInt(r.flowMb());
            buf.writeVarInt(r.maxFlowMb());
            buf.writeVarInt(r.electricWatts());
            buf.writeVarInt(r.limit());
            buf.writeVarInt(r.limited());
        }
        // A value of -1 stands for no bottleneck and reads back as null.
        buf.writeVarInt(bottleneckKind == null ? -1 : bottleneckKind.ordinal());
        buf.writeVarInt(bottleneckLimit);
        buf.writeFloat(circuitHeatWatts);
    }

    public static LoopMonitorSnapshot read(FriendlyByteBuf buf) {
        LoopMonitorSnapshot s = new LoopMonitorSnapshot();
        s.channel = buf.readVarInt();
        s.outsideC = buf.readFloat();
        s.wetBulbC = buf.readFloat();
        int n = Math.min(buf.readVarInt(), 64); // bound against a corrupt count
        Kind[] kinds = Kind.values();
        for (int i = 0; i < n; i++) {
            int kind = buf.readVarInt();
            // The kind is clamped only to build the Row. All ten remaining fields are read either
            // way, so the buffer stays aligned when the row is dropped.
            Row r = new Row(kinds[Math.max(0, Math.min(kinds.length - 1, kind))], buf.readVarInt(), buf.readVarInt(),
                    buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readVarInt(), buf.readVarInt(),
                    buf.readVarInt(), buf.readVarInt(), buf.readVarInt());
            if (kind >= 0 && kind < kinds.length) {
                s.rows.add(r); // rows of unknown kind are read and skipped
            }
        }
        int b = buf.readVarInt();
        // An out-of-range kind becomes null, which bottleneck() treats as no bottleneck.
        s.bottleneckKind = (b >= 0 && b < kinds.length) ? kinds[b] : null;
        s.bottleneckLimit = buf.readVarInt();
        s.circuitHeatWatts = buf.readFloat();
        return s;
    }
}
