package com.example.datacenter.waterloop;

import com.example.datacenter.machine.MachineBlockEntity;
import com.example.datacenter.registry.ModFluids;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * O registo de quem pertence a que anel de água (dimensão, dono, canal), com o orçamento de água
 * e de calor de cada anel e as células reivindicadas pelos controladores.
 */
public final class WaterLoopRegistry {

    /** O lado <b>quente</b>. */
    public static final int SIDE_HEAT = 0;

    /** O lado <b>frio</b> — o que gasta o retorno acumulado. */
    public static final int SIDE_COOL = 1;

    public static final int MIN_CHANNEL = 1;
    public static final int MAX_CHANNEL = 16;

    private static final int RESORT_TICKS = 100;

    /** O balde de um anel.
     * @param dimension dimensão
     * @param owner dono
     * @param channel canal (clamped)*/
    public record Key(ResourceKey<Level> dimension, @Nullable UUID owner, int channel) {}

    /**
     * O orçamento de UM anel, por tick de jogo: a água bombada, o que cada lado já usou, o retorno
     * acumulado e o calor que entrou no anel.
     */
    public static final class Budget {

        /** O teto do retorno acumulado, em mB. */
        public static final long MAX_RETURN_MB = 1_000_000L;

        /**
         * Starting at Long.MIN_VALUE means the first roll never counts as the next tick, so a new
         * budget inherits no pumped water and no heat.
         */
        private long tick = Long.MIN_VALUE;
        private int pumped;       // o tick CORRENTE: bombado
        private int pumpedLast;   // o tick ANTERIOR: o único de que se pode gastar
        private final int[] used = new int[2];
        private long returnMb;    // o retorno que o lado frio ainda pode gastar
        private float heat;       // o calor ENTRADO no tick CORRENTE — à espera
        private float heatLast;   // o calor do tick ANTERIOR — o ÚNICO de que se come
        private float heatUsed;   // o que já se comeu do calor do tick anterior

        /** Avança para o tick {@code now}; o tick corrente só passa a anterior se for o imediatamente anterior. */
        private void roll(long now) {
            // budget() rolls on every fetch, so repeated calls in the same tick must keep the
            // counts gathered so far.
            if (now == tick) {
                return;
            }
            // Only a step of exactly one tick carries the current tick's totals over. A skipped
            // tick, or a clock that went back, resets them to 0. For example, 500 mB pumped at
            // tick 10 is spendable at 11, but not at 12 if tick 11 was never rolled.
            boolean next = now == tick + 1L;
            pumpedLast = next ? pumped : 0;
            heatLast = next ? heat : 0f;
            pumped = 0;
            heat = 0f;
            heatUsed = 0f;
            used[SIDE_HEAT] = 0;
            used[SIDE_COOL] = 0;
            tick = now;
        }

        /** Quanto foi bombado no tick ANTERIOR. */
        public int pumpedLast() {
            return pumpedLast;
        }

        public int pumpedNow() {
            return pumped;
        }

        /** O que o lado {@code side} pode usar agora: bombado no tick anterior menos o já usado por
         * esse lado; o lado <b>frio</b> fica ainda limitado pelo retorno acumulado. */
        public int available(int side) {
            int free = Math.max(0, pumpedLast - used[side]);
            // The cool side is limited by both pump output and accumulated return. With pumpedLast
            // 800, used 300 and returnMb 200, it gets 200. The cast is safe because the result is
            // never above free, which is an int.
            return side == SIDE_COOL ? (int) Math.min(free, returnMb) : free;
        }

        public void use(int side, int mb) {
            // Negative amounts count as 0. Use is not checked against available, so used may
            // exceed pumpedLast; available then clamps to 0, and returnMb floors at 0.
            int m = Math.max(0, mb);
            used[side] += m;
            if (side == SIDE_COOL) {
                returnMb = Math.max(0L, returnMb - m);
            }
        }

        public void addPumped(int mb) {
            pumped += Math.max(0, mb);
        }

        /** Credita retorno, até {@link #MAX_RETURN_MB}. */
        public void addReturn(int mb) {
            // The sum is done in long, so a large mb cannot overflow before the cap applies.
            returnMb = Math.min(MAX_RETURN_MB, returnMb + Math.max(0, mb));
        }

        /** O retorno acumulado. */
        public long returnMb() {
            return returnMb;
        }

        /** Calor que ENTROU no anel neste tick; só fica disponível no tick SEGUINTE. */
        public void addHeat(float watts) {
            if (watts > 0f) {
                heat += watts;
            }
        }

        /** O calor HERDADO do tick anterior. */
        public float heatLast() {
            return heatLast;
        }

        public float heatNow() {
            return heat;
        }

        public float heatAvailable() {
            return Math.max(0f, heatLast - heatUsed);
        }

        public void useHeat(float watts) {
            if (watts > 0f) {
                heatUsed += watts;
            }
        }
    }

    /** Uma célula reivindicada por um controlador. */
    private record Cell(ResourceKey<Level> dimension, BlockPos pos) {}

    /**
     * Membro → o balde onde o FILÁMOS. Pode divergir de {@link #keyOf} até {@link #members} ou
     * {@link #resort} o voltarem a filiar.
     */
    private static final Map<BlockEntity, Key> MEMBERS = new LinkedHashMap<>();

    /** Balde → membros. */
    private static final Map<Key, Set<BlockEntity>> BY_KEY = new HashMap<>();

    /** Orçamento por anel — VOLÁTIL. */
    private static final Map<Key, Budget> BUDGETS = new HashMap<>();

    /** Célula → controlador que a reivindica; validado em {@link #claimOf}. */
    private static final Map<Cell, BlockPos> CLAIMS = new HashMap<>();

    /** O tick de servidor da última reorganização integral. */
    private static long lastResort = Long.MIN_VALUE;

    private WaterLoopRegistry() {
    }

    public static int clampChannel(int channel) {
        return Math.max(MIN_CHANNEL, Math.min(MAX_CHANNEL, channel));
    }

    /**
     * Filia {@code be} no seu anel AGORA. Ao filiar pela primeira vez, credita ao orçamento a água
     * de retorno que já traz.
     */
    public static void add(BlockEntity be) {
        // Only server-side loop blocks and machines are filed; anything else is ignored.
        if (!(be.getLevel() instanceof ServerLevel level)
                || !(be instanceof LoopBlockEntity || be instanceof MachineBlockEntity)) {
            return;
        }
        // This must be read before place(), which inserts be into MEMBERS. Return water is
        // credited only on first filing, so a repeated add or a later change of loop never credits
        // it twice.
        boolean fresh = !MEMBERS.containsKey(be);
        if (place(be) && fresh) {
            int ret = returnWaterIn(be);
            if (ret > 0) {
                // This is the key place() has just filed be under.
                budget(level, MEMBERS.get(be)).addReturn(ret);
            }
        }
    }

    /**
     * Re-avalia a filiação de quem JÁ está registado. Não admite novos: esses entram por {@link #add}.
     */
    public static void refresh(BlockEntity be) {
        if (MEMBERS.containsKey(be)) {
            place(be);
        }
    }

    /** Filia {@code be} no balde que o identifica. {@code false} = sem anel. */
    private static boolean place(BlockEntity be) {
        Key now = keyOf(be);
        if (now == null) {
            remove(be);
            return false;
        }
        Key was = MEMBERS.get(be);
        // An unchanged key is left alone, so the member keeps its position in the
        // insertion-ordered set.
        if (!now.equals(was)) {
            if (was != null) {
                unfile(be, was);
            }
            MEMBERS.put(be, now);
            BY_KEY.computeIfAbsent(now, k -> new LinkedHashSet<>()).add(be);
        }
        return true;
    }

    private static void unfile(BlockEntity be, Key key) {
        Set<BlockEntity> set = BY_KEY.get(key);
        if (set != null) {
            set.remove(be);
            // Empty sets are dropped, so a loop with no members is absent from BY_KEY and
            // members() returns an empty list.
            if (set.isEmpty()) {
                BY_KEY.remove(key);
            }
        }
    }

    /** Quanta água de RETORNO o membro tem no seu anel. */
    private static int returnWaterIn(BlockEntity be) {
        Fluid ret = ModFluids.RETURN_WATER.get();
        if (be instanceof LoopBlockEntity loop) {
            return loop.loop().amountOf(ret);
        }
        // A machine without a cold plate brings no return water and has no loop key.
        if (be instanceof MachineBlockEntity machine && machine.hasColdPlate()) {
            return machine.getColdPlate().loop().amountOf(ret);
        }
        return 0;
    }

    /** Desfilia {@code be}. */
    public static void remove(BlockEntity be) {
        Key was = MEMBERS.remove(be);
        if (was != null) {
            unfile(be, was);
        }
    }

    /** Esvazia o registo. */
    public static void clear() {
        MEMBERS.clear();
        BY_KEY.clear();
        BUDGETS.clear();
        CLAIMS.clear();
        // Resetting this makes the next members() call resort immediately.
        lastResort = Long.MIN_VALUE;
    }

    /**
     * O controlador que reivindica a célula {@code cell}, ou {@code null}. Uma reivindicação cujo
     * controlador já não está carregado, não existe ou já não reivindica a célula é esquecida.
     */
    @Nullable
    public static BlockPos claimOf(ServerLevel level, BlockPos cell) {
        // The position is made immutable before it is stored in the key, so a mutable BlockPos
        // from the caller cannot later change a map key.
        Cell c = new Cell(level.dimension(), cell.immutable());
        BlockPos controller = CLAIMS.get(c);
        if (controller == null) {
            return null;
        }
        // Stale claims are cleaned up lazily, on lookup. There is no other sweep.
        if (level.isLoaded(controller)
                && level.getBlockEntity(controller) instanceof MultiblockLoopBlockEntity plant
                && !plant.isRemoved()
                && plant.claims(cell)) {
            return controller;
        }
        CLAIMS.remove(c);
        return null;
    }

    /** Reivindica as células {@code cells} para o controlador {@code controller}. */
    public static void claim(ServerLevel level, BlockPos controller, Iterable<BlockPos> cells) {
        BlockPos at = controller.immutable();
        for (BlockPos p : cells) {
            // A later claim on a cell overwrites any earlier controller's claim to it.
            CLAIMS.put(new Cell(level.dimension(), p.immutable()), at);
        }
    }

    /**
     * Liberta as células de {@code cells} que ainda estejam reivindicadas por {@code controller}.
     * Não toca nas que entretanto passaram a outro controlador.
     */
    public static void release(ServerLevel level, BlockPos controller, Iterable<BlockPos> cells) {
        for (BlockPos p : cells) {
            Cell c = new Cell(level.dimension(), p);
            if (controller.equals(CLAIMS.get(c))) {
                CLAIMS.remove(c);
            }
        }
    }

    /** A chave do balde de {@code be} (dimensão, dono, canal), ou {@code null} — não é membro. */
    @Nullable
    public static Key keyOf(BlockEntity be) {
        if (!(be.getLevel() instanceof ServerLevel level)) {
            return null;
        }
        if (be instanceof LoopBlockEntity loop) {
            return key(level, loop.getOwner().key(level), loop.channel());
        }
        if (be instanceof MachineBlockEntity machine && machine.hasColdPlate()) {
            return key(level, machine.getOwner().key(level), machine.getColdPlate().channel());
        }
        return null;
    }

    public static Key key(ServerLevel level, @Nullable UUID owner, int channel) {
        // Out-of-range channels fold into 1..16, so 0 files under channel 1 and 40 under channel
        // 16.
        return new Key(level.dimension(), owner, clampChannel(channel));
    }

    /**
     * Os membros vivos do anel {@code key} — volta a filiar os que mudaram de anel e reorganiza
     * tudo uma vez por {@value #RESORT_TICKS} ticks de servidor.
     */
    public static List<BlockEntity> members(Key key) {
        resortIfDue();
        List<BlockEntity> out = new ArrayList<>();
        Set<BlockEntity> set = BY_KEY.get(key);
        if (set == null) {
            return out;
        }
        List<BlockEntity> moved = null; // criado APENAS se há emigrantes — o caso normal não aloca
        for (BlockEntity be : set) {
            if (be.isRemoved()) {
                // Removed entities are only skipped here; they stay in BY_KEY until a resort drops
                // them.
                continue; // sai do balde no resort seguinte
            }
            // Members whose key changed, or that no longer have a loop, are set aside. place()
            // edits the BY_KEY sets, so it cannot run while this set is being iterated.
            if (key.equals(keyOf(be))) {
                out.add(be);
                continue;
            }
            if (moved == null) {
                moved = new ArrayList<>();
            }
            moved.add(be);
        }
        if (moved != null) {
            moved.forEach(WaterLoopRegistry::place); // re-filia-os
        }
        return out;
    }

    /** Reavalia TODOS os membros e retira os removidos. */
    public static void resort() {
        // The key set is copied because remove() and place() change MEMBERS during the loop.
        for (BlockEntity be : new ArrayList<>(MEMBERS.keySet())) {
            if (be.isRemoved()) {
                remove(be);
            } else {
                place(be); // remove por si só quem perdeu o seu anel
            }
        }
    }

    private static void resortIfDue() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no running server the time reads as 0.
        long now = server == null ? 0L : server.getTickCount();
        // Conta o tempo do servidor, não o de cada dimensão; se o relógio recuar, reorganiza já.
        if (lastResort != Long.MIN_VALUE && now >= lastResort && now - lastResort < RESORT_TICKS) {
            return;
        }
        lastResort = now;
        resort();
    }

    public static int size() {
        return MEMBERS.size();
    }

    /**
     * O orçamento do anel {@code key} neste tick — criado no primeiro uso e avançado para o tick
     * de jogo de {@code level}.
     */
    public static Budget budget(ServerLevel level, Key key) {
        // Budgets are kept per key, independent of membership, and are only dropped by clear().
        Budget b = BUDGETS.computeIfAbsent(key, k -> new Budget());
        b.roll(level.getGameTime());
        return b;
    }

    public static Budget budget(ServerLevel level, @Nullable UUID owner, int channel) {
        return budget(level, key(level, owner, channel));
    }
}
