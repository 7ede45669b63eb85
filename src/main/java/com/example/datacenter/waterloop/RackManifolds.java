package com.example.datacenter.waterloop;

import com.example.datacenter.hosting.SingleServerRackBlock;
import com.example.datacenter.machine.MachineBlockEntity;
import com.example.datacenter.wallet.MachineOwner;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/**
 * Joins rack manifolds and the cold-plate racks touching them into connected groups of compatible
 * owners, and once per tick per group moves coolant between the manifolds and the racks' plates.
 *
 * <p>Within a channel, return water is taken from the plates first, then the manifolds' supply is
 * shared among the plates in proportion to their free space, starting at a rotating turn.
 */
public final class RackManifolds {
  /**
   * Holds only static state and entry points; there is nothing to instantiate.
   */
  private RackManifolds() {}

  /** Largest number of positions one group may hold. */
  public static final int MAX_UNITS = 4096;
  /** Groups older than this many ticks are rebuilt. */
  public static final int REBUILD_TICKS = 100;

  /**
   * Weak keys let a dropped level and its groups be collected; unload and server stop also clear
   * entries explicitly.
   */
  private static final Map<Level, Map<BlockPos, Group>> GROUPS = new WeakHashMap<>();

  /** One connected set of manifolds and the racks that hang off them. */
  static final class Group {
    /**
     * Every position of a group maps to this same object, so rebuilding or dissolving it affects
     * all of them at once.
     */
    final List<RackManifoldBlockEntity> manifolds = new ArrayList<>();
    /** Racks that take a cold plate, each listed once. */
    final List<MachineBlockEntity> racks = new ArrayList<>();
    /** For each rack, the index of the nearest manifold. */
    final List<Integer> home = new ArrayList<>();
    final List<BlockPos> positions = new ArrayList<>();
    MachineOwner owner;
    long builtAt;
    /**
     * Starts below any game time, so a fresh group is never taken as already served.
     */
    long passTick = Long.MIN_VALUE;
    /**
     * Index into racks where this tick's supply order starts.
     */
    int turn;
  }

  // ---- the members' view ----

  /**
   * Forget any group containing that position or one of its neighbours so the next tick rebuilds
   * it.
   */
  public static void changed(@Nullable Level level, BlockPos pos) {
    if (level == null || level.isClientSide) return; // only servers simulate and hold groups
    Map<BlockPos, Group> byPos = GROUPS.get(level);
    if (byPos == null) return;
    dissolve(byPos, byPos.get(pos));
    for (Direction dir : Direction.values()) {
      dissolve(byPos, byPos.get(pos.relative(dir)));
    }
  }

  /**
   * remove(p, group) drops only entries still pointing at this group; positions another group has
   * claimed stay untouched.
   */
  private static void dissolve(Map<BlockPos, Group> byPos, @Nullable Group group) {
    if (group == null) return;
    for (BlockPos p : group.positions) {
      byPos.remove(p, group);
    }
  }

  /**
   * The group to tick for the given manifold this pass, or {@code null} when another member already
   * did it. Rebuilds stale groups.
   */
  @Nullable
  static Group groupForPass(ServerLevel level, RackManifoldBlockEntity manifold) {
    Map<BlockPos, Group> byPos = GROUPS.computeIfAbsent(level, l -> new HashMap<>());
    Group group = byPos.get(manifold.getBlockPos());
    long now = level.getGameTime();
    // Every manifold in a group ticks, but only the first one to ask in a game tick gets the
    // group.
    if (group != null && group.passTick == now) return null; // this pass is already served
    if (group != null
        && (now - group.builtAt >= REBUILD_TICKS
            || anyRemoved(group)
            || ownersChanged(level, group))) {
      dissolve(byPos, group);
      group = null;
    }
    if (group == null) {
      group = build(level, byPos, manifold);
      // A new group that absorbed one already ticked this game time inherits that pass, so its
      // plates are not served twice.
      if (group.passTick == now) return null;
    }
    group.passTick = now;
    return group;
  }

  private static boolean anyRemoved(Group group) {
    for (RackManifoldBlockEntity m : group.manifolds) {
      if (m.isRemoved()) return true;
    }
    for (MachineBlockEntity r : group.racks) {
      if (r.isRemoved()) return true;
    }
    return false;
  }

  /** True when any member's owner key no longer matches the group owner's. */
  private static boolean ownersChanged(ServerLevel level, Group group) {
    MachineOwner owner = group.owner;
    // An owner with no id has no key; sameKey matches it only against members that also have no
    // id.
    UUID key = owner.id() == null ? null : owner.key(level);
    for (RackManifoldBlockEntity m : group.manifolds) {
      if (!sameKey(level, key, m.getOwner())) return true;
    }
    for (MachineBlockEntity r : group.racks) {
      if (!sameKey(level, key, r.getOwner())) return true;
    }
    return false;
  }

  private static boolean sameKey(ServerLevel level, @Nullable UUID key, MachineOwner other) {
    if (other.id() != null && key != null) {
      return Objects.equals(key, other.key(level));
    }
    return other.id() == null && key == null;
  }

  /**
   * The block entity at a position. The upper half of a rack has none of its own and resolves to
   * the block entity below it.
   */
  @Nullable
  static BlockEntity memberAt(LevelAccessor level, BlockPos pos) {
    BlockEntity be = level.getBlockEntity(pos);
    if (be != null) return be;
    BlockState state = level.getBlockState(pos);
    if (state.getBlock() instanceof SingleServerRackBlock
        && state.getValue(SingleServerRackBlock.HALF) == DoubleBlockHalf.UPPER) {
      return level.getBlockEntity(pos.below());
    }
    return null;
  }

  /** BFS over compatible members from a known manifold; absorbs any touching group it reaches. */
  private static Group build(ServerLevel level, Map<BlockPos, Group> byPos, RackManifoldBlockEntity start) {
    Group group = new Group();
    // The age check in groupForPass counts from here, so a group is rebuilt at least every
    // REBUILD_TICKS ticks.
    group.builtAt = level.getGameTime();
    MachineOwner owner = start.getOwner();
    group.owner = owner;

    Map<BlockPos, BlockEntity> members = new HashMap<>();
    ArrayDeque<BlockPos> open = new ArrayDeque<>();
    members.put(start.getBlockPos(), start);
    open.add(start.getBlockPos());

    // Positions beyond MAX_UNITS are left out and join a group only when one of their own
    // manifolds builds it.
    while (!open.isEmpty() && members.size() < MAX_UNITS) {
      BlockPos pos = open.poll();
      for (Direction dir : Direction.values()) {
        BlockPos next = pos.relative(dir);
        // The isLoaded check keeps the search from spreading into unloaded positions.
        if (members.containsKey(next) || !level.isLoaded(next)) continue;
        BlockEntity be = memberAt(level, next);
        MachineOwner other;
        if (be instanceof RackManifoldBlockEntity m && !m.isRemoved()) {
          other = m.getOwner();
        } else if (be instanceof MachineBlockEntity machine
            && !machine.isRemoved()
            && machine.takesColdPlate()) {
          other = machine.getOwner();
        } else {
          continue;
        }
        if (!LoopOwners.compatible(level, owner, other)) continue;
        Group touching = byPos.get(next);
        if (touching != null) {
          // A neighbouring group is absorbed whole or not at all; when it would not fit, that
          // position is skipped.
          if (members.size() + touching.positions.size() > MAX_UNITS) continue;
          dissolve(byPos, touching); // absorb the neighbouring group, keeping its pass and turn
          group.passTick = Math.max(group.passTick, touching.passTick);
          group.turn = touching.turn;
        }
        members.put(next, be);
        open.add(next);
        if (members.size() >= MAX_UNITS) break;
      }
    }

    // Give every member the nearest manifold by a breadth-first wave started from all manifolds.
    Map<BlockPos, Integer> homeOf = new HashMap<>();
    ArrayDeque<BlockPos> wave = new ArrayDeque<>();
    for (Map.Entry<BlockPos, BlockEntity> e : members.entrySet()) {
      if (e.getValue() instanceof RackManifoldBlockEntity m) {
        homeOf.put(e.getKey(), group.manifolds.size());
        group.manifolds.add(m);
        wave.add(e.getKey());
      }
    }
    while (!wave.isEmpty()) {
      BlockPos pos = wave.poll();
      int h = homeOf.get(pos);
      for (Direction dir : Direction.values()) {
        BlockPos next = pos.relative(dir);
        if (members.containsKey(next) && !homeOf.containsKey(next)) {
          homeOf.put(next, h);
          wave.add(next);
        }
      }
    }
    // An identity set is needed because both halves of a rack resolve to the same block entity,
    // and the rack must be listed only once.
    Set<MachineBlockEntity> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    for (Map.Entry<BlockPos, BlockEntity> e : members.entrySet()) {
      if (e.getValue() instanceof MachineBlockEntity rack && seen.add(rack)) {
        group.racks.add(rack);
        // Uses the rack's own position when it was reached, else the position it was found at.
        // Index 0 always exists because the start is a manifold.
        Integer home = homeOf.get(rack.getBlockPos());
        group.home.add(home != null ? home : homeOf.getOrDefault(e.getKey(), 0));
      }
      group.positions.add(e.getKey());
      byPos.put(e.getKey(), group);
    }
    return group;
  }

  /** The per-manifold ticker's single entry point. */
  static void tick(ServerLevel level, RackManifoldBlockEntity manifold) {
    Group group = groupForPass(level, manifold);
    if (group == null) return;
    for (RackManifoldBlockEntity m : group.manifolds) {
      // All manifolds are reset before any channel runs, so counters gathered across channels
      // start from zero.
      m.resetPass();
    }
    int racks = group.racks.size();
    // Rotating the start each tick spreads first access to return room and to the rounding
    // remainder across racks; with no racks it stays 0.
    group.turn = racks == 0 ? 0 : (group.turn + 1) % racks;
    // One pass per distinct channel among the group's manifolds.
    List<Integer> channels = new ArrayList<>();
    for (RackManifoldBlockEntity m : group.manifolds) {
      // Channels run in the order their first manifold appears.
      if (!channels.contains(m.channel())) channels.add(m.channel());
    }
    for (int channel : channels) {
      pass(group, channel);
    }
  }

  /**
   * One channel's flow for this tick: return water moves from the plates into the channel's
   * manifolds, then the manifolds' supply is shared among the plates in proportion to their free
   * space, starting at the group's current turn.
   */
  private static void pass(Group group, int channel) {
    List<RackManifoldBlockEntity> ms = new ArrayList<>();
    // A manifold on this channel always exists, because the channel was taken from one.
    int first = -1;
    for (int i = 0; i < group.manifolds.size(); i++) {
      RackManifoldBlockEntity m = group.manifolds.get(i);
      if (m.channel() == channel) {
        ms.add(m);
        if (first < 0) first = i;
      }
    }

    // Plates on this channel, round-robin from the current turn, each with the manifold it counts
    // against: its nearest one, or the channel's first when the nearest is on another channel.
    int n = group.racks.size();
    List<ColdPlate> plates = new ArrayList<>();
    List<RackManifoldBlockEntity> homes = new ArrayList<>();
    for (int k = 0; k < n; k++) {
      int i = (k + group.turn) % n;
      MachineBlockEntity rack = group.racks.get(i);
      if (rack.hasColdPlate() && rack.getColdPlate().channel() == channel) {
        plates.add(rack.getColdPlate());
        RackManifoldBlockEntity home = group.manifolds.get(group.home.get(i));
        homes.add(home.channel() == channel ? home : group.manifolds.get(first));
      }
    }
    if (plates.isEmpty()) {
      return; // no plates on this channel
    }

    // Return: drain the plates' outputs into the manifolds, as far as the manifolds have room.
    int room = 0;
    for (RackManifoldBlockEntity m : ms) room += m.loop().outSpace();
    for (ColdPlate plate : plates) {
      if (room <= 0) break;
      // Plates earlier in turn order drain first when the manifolds' combined room is short.
      int got = plate.loop().takeOutput(Math.min(room, plate.loop().outAmount()));
      room -= got;
      for (RackManifoldBlockEntity m : ms) {
        if (got <= 0) break;
        got -= m.loop().addOutput(got);
      }
    }

    // Supply: what every plate lacks, met in full or shared in proportion when short.
    int pool = 0;
    for (RackManifoldBlockEntity m : ms) pool += m.loop().inAmount();
    int[] lack = new int[plates.size()];
    // A long keeps the sum of many int lacks from overflowing.
    long totalLack = 0L;
    for (int i = 0; i < lack.length; i++) {
      lack[i] = plates.get(i).loop().inSpace();
      totalLack += lack[i];
    }
    if (totalLack > 0L) {
      // Marked whenever any plate has space, even when the pool is empty.
      for (RackManifoldBlockEntity m : ms) m.markWanted();
    }
    int[] give = new int[lack.length];
    if (pool >= totalLack) {
      System.arraycopy(lack, 0, give, 0, lack.length);
    } else if (pool > 0) {
      int handed = 0;
      for (int i = 0; i < lack.length; i++) {
        // Floor share. Example: pool 10 with lacks 6, 6, 6 (total 18) gives 3 each, 9 handed out.
        give[i] = (int) ((long) pool * lack[i] / totalLack);
        handed += give[i];
      }
      // hand out the rounding remainder one millibucket at a time
      for (int i = 0; i < lack.length && handed < pool; i++) {
        if (give[i] < lack[i]) {
          give[i]++;
          handed++;
        }
      }
    }

    // Manifolds are drawn from in list order, moving to the next one when the current one is
    // empty.
    int mi = 0;
    for (int i = 0; i < give.length; i++) {
      int want = give[i];
      while (want > 0 && mi < ms.size()) {
        RackManifoldBlockEntity m = ms.get(mi);
        int took = m.loop().takeInput(want);
        if (took <= 0) {
          mi++;
          continue;
        }
        int put = plates.get(i).loop().addInput(took);
        // The plate was full, so that plate is done for this tick; the draw moves on to the next
        // plate.
        if (put < took) m.loop().addInput(took - put); // give back what the plate refused
        want -= put;
        homes.get(i).countFlow(put);
        if (put < took) break;
      }
    }
    // Every plate on the channel reports its heat to its home manifold, including plates given
    // nothing.
    for (int i = 0; i < plates.size(); i++) homes.get(i).countRack(plates.get(i).lastWatts());
  }

  /** Number of positions in the group at a position, or 0 when there is none. */
  public static int groupSizeAt(Level level, BlockPos pos) {
    Map<BlockPos, Group> byPos = GROUPS.get(level);
    Group group = byPos == null ? null : byPos.get(pos);
    return group == null ? 0 : group.positions.size();
  }

  public static void clear() {
    GROUPS.clear();
  }

  @SubscribeEvent
  public static void onLevelUnload(LevelEvent.Unload event) {
    // Only server levels ever hold groups.
    if (event.getLevel() instanceof Level level && !level.isClientSide()) GROUPS.remove(level);
  }

  @SubscribeEvent
  public static void onServerStopped(ServerStoppedEvent event) {
    clear();
  }
}
