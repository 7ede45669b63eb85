/*
 * Records which player owns a machine and decides who may control it. The owner's UUID and name
 * arrive through placement, direct assignment, claiming or saved NBT, and each of these paths that
 * sets an owner fires the host's change callback. Control checks compare per-level wallet keys
 * rather than raw UUIDs. When the machine has no owner, wallet, key and playerId fall back to the
 * level's legacy owner. save writes nothing for an unowned machine, so loading that tag leaves it
 * unowned.
 */
package com.example.datacenter.wallet;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * 机器端的“这台属于谁”：拥有者 UUID + 名字，换人时通知宿主。
 */
public final class MachineOwner {

    @Nullable private UUID id;
    private String name = "";

    /**
     * Starts as a no-op so the setters can run it unconditionally before a host registers one.
     */
    private Runnable onChange = () -> {};

    /** 拥有者换人时的回调；传 null 则不做任何事。 */
    public MachineOwner onChange(Runnable onChange) {
        this.onChange = onChange == null ? () -> {} : onChange;
        return this;
    }

    // ---------- 记录 ----------

    /** 放置时记：从 {@code placer} 摘身份。非玩家实体不记——留空就是“无主”。 */
    public void setFrom(@Nullable LivingEntity placer) {
        // A non-player placer changes nothing and fires no callback, so the machine stays unowned.
        if (placer instanceof Player player) {
            id = player.getUUID();
            name = player.getGameProfile().getName();
            onChange.run();
        }
    }

    /** 直接指定拥有者（玩家不必在线）。 */
    public void set(UUID owner, String ownerName) {
        id = owner;
        // A null name is stored as empty, which makes displayName show the "none" text even though
        // an id is set.
        name = ownerName == null ? "" : ownerName;
        onChange.run();
    }

    // ---------- 查 ----------

    @Nullable public UUID id() { return id; }

    /**
     * Compares raw UUIDs, unlike mayControl, and returns false for an unowned machine.
     */
    public boolean isOwnedBy(Player player) { return id != null && id.equals(player.getUUID()); }

    /** 玩家在本世界的钱包键与这台的钱包键相同才可控。 */
    public boolean mayControl(ServerLevel level, Player player) {
        if (id == null) return true;                                  // 无主谁都管
        // Two different players can both control the machine if keyFor maps them to the same
        // wallet key. A null key for the player denies control.
        var mine = WalletOwners.keyFor(level, player.getUUID());
        return mine != null && mine.equals(key(level));
    }

    /**
     * 服务端判定不可控时给玩家提示并返回 false；其余情况（含客户端）放行。
     */
    public boolean mayControlOrTell(Level level, Player player) {
        // On the client the check is skipped and true is returned, so the server's result governs.
        // The message goes to the action bar because the second argument is true.
        if (level instanceof ServerLevel sl && !mayControl(sl, player)) {
            player.displayClientMessage(Component
                    .translatable("message.datacenter.not_owner").withStyle(ChatFormatting.RED), true);
            return false;
        }
        return true;
    }

    public Component displayName() {
        return name.isEmpty() ? Component.translatable("machine.datacenter.owner.none")
                : Component.literal(name);
    }

    // ---------- 理 ----------

    /** 这台该结谁的钱包。无主退到本世界 legacyOwner，再不然 null。 */
    @Nullable
    public Wallet wallet(ServerLevel level) {
        var ws = WalletStore.get(level);
        // Unowned machines bill the level's legacy owner. If there is none either, no wallet is
        // used.
        UUID owner = id != null ? id : ws.legacyOwner();
        return owner == null ? null : ws.wallet(WalletOwners.keyFor(level, owner));
    }

    /**
     * 这台的钱包键：有主归主键，无主退本世界 legacyOwner、再不然 null。
     * 和 {@link #wallet} 同一条退路，用于按键比对归属。
     */
    @Nullable
    public UUID key(ServerLevel level) {
        // Follows the same fallback chain as wallet, so comparing keys matches the wallet that
        // would be charged.
        UUID owner = id != null ? id : WalletStore.get(level).legacyOwner();
        return owner == null ? null : WalletOwners.keyFor(level, owner);
    }

    /**
     * 这台归<b>哪位玩家</b>（未按世界换算）：有主给 id，无主退本世界 legacyOwner、再不然 null。
     */
    @Nullable
    public UUID playerId(ServerLevel level) {
        return id != null ? id : WalletStore.get(level).legacyOwner();
    }

    /** 拥有者名字（无主时为空串）。 */
    public String ownerName() { return name; }

    // ---------- 取证 ----------

    /** 无主认领：没拥有者就归 {@code player}，返是否新认。已有主不抢。 */
    public boolean claimIfUnowned(Player player) {
        if (id != null) return false;
        setFrom(player);
        // Re-reads id after setFrom rather than assuming the assignment took effect.
        return id != null;
    }

    // ---------- 存 ----------

    public void save(CompoundTag tag) {
        // Name and id are written together, so load restores both or neither.
        if (id != null) {
            tag.putUUID("owner", id);
            tag.putString("ownerName", name);
        }
    }

    public void load(CompoundTag tag) {
        // A tag without "owner" keeps the current values and does not fire the callback.
        if (tag.hasUUID("owner")) {
            id = tag.getUUID("owner");
            name = tag.getString("ownerName");
            onChange.run();
        }
    }
}
