package org.cs.gallosfigth.event;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.cs.gallosfigth.entity.GalloEntity;
import org.cs.gallosfigth.entity.ModEntities;

/**
 * Handler de eventos globales para el sistema de peleas de gallos.
 * Maneja: daño numérico, stamina visual, comportamiento de aldeanos,
 *         recompensas de combate y reproducción pasiva.
 */
@Mod.EventBusSubscriber(modid = "gallosfigth", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GalloFightHandler {

    // ── Estado de aldeanos (UUID aldeano → UUID gallo que apuesta) ──────────
    private static final Map<UUID, UUID> villagerBets = new ConcurrentHashMap<>();

    // ── Boss bars de stamina por jugador ────────────────────────────────────
    private static final Map<UUID, ServerBossEvent> staminaBars =  new ConcurrentHashMap<>();

    // ── Números de daño temporales: TextDisplay → tick de borrado ───────────
    private static final Map<Display.TextDisplay, Long> DAMAGE_DISPLAYS = new ConcurrentHashMap<>();

    /** Probabilidad base de huevo → gallo NPC cuando nace una cría normal */
    private static final float EGG_GALLO_CHANCE = 0.12f;

    // ════════════════════════════════════════════════════════════════════════
    // API pública: mostrar daño numérico encima de una entidad
    // ════════════════════════════════════════════════════════════════════════

    public static void spawnDamageNumber(LivingEntity target, float dmg, boolean critical) {
        // Only works on a ServerLevel. On other levels no number is shown.
        if (!(target.m_9236_() instanceof ServerLevel sl)) return;

        Display.TextDisplay disp = EntityType.f_268607_.m_20615_(sl);
        if (disp == null) return;
        // Posición con pequeña variación horizontal para que no se amontonen
        double x = target.m_20185_() + (sl.f_46441_.m_188500_() - 0.5) * 0.6;
        // y is 0.4 above the eyes. x and z get a random offset of up to ±0.3 blocks.
        double y = target.m_20188_() + 0.4;
        double z = target.m_20189_() + (sl.f_46441_.m_188500_() - 0.5) * 0.6;

        disp.m_6034_(x, y, z);

        // Color: blanco normal, amarillo crítico
        String color = critical ? "§e§l" : "§f";
        // Damage is rounded up: 3.2 shows as "-4", or "-4!" when critical.
        Component txt = Component.m_237113_(color + "-" + (int) Math.ceil(dmg) + (critical ? "!" : ""));

        // The display's state is written to a tag, the display keys are overwritten, and the tag
        // is read back.
        CompoundTag tag = new CompoundTag();
        disp.m_20240_(tag);
        tag.m_128359_("billboard", "center");
        tag.m_128405_("background", 0);
        tag.m_128359_("text", Component.Serializer.m_130703_(txt));
        tag.m_128350_("view_range", 0.8f);
        disp.m_20258_(tag);
        // Reapplied after the read-back so the display stays at x, y, z.
        disp.m_6034_(x, y, z);

        // The display is tracked by reference until onServerTick removes it, 14 ticks after its
        // level's current time.
        sl.m_7967_(disp);
        // Se elimina en ~14 ticks (0.7s)
        DAMAGE_DISPLAYS.put(disp, sl.m_46467_() + 14L);
    }

    // ════════════════════════════════════════════════════════════════════════
    // Server tick: limpia números de daño caducados
    // ════════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per server tick in the END phase, and skips the scan when nothing is tracked.
        if (event.phase != TickEvent.Phase.END || DAMAGE_DISPLAYS.isEmpty()) return;
        DAMAGE_DISPLAYS.entrySet().removeIf(e -> {
            Display.TextDisplay d = e.getKey();
            // Displays that are already gone are dropped from the map without further calls.
            if (!d.m_6084_()) return true;
            // Expiry is checked against the display's own level time, the same level whose time
            // was stored.
            if (d.m_9236_().m_46467_() >= e.getValue()) {
                d.m_146870_();
                return true;
            }
            return false;
        });
    }

    // ════════════════════════════════════════════════════════════════════════
    // Tick de entidad: comportamiento de aldeanos + boss bar de stamina
    // ════════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Runs for every living entity every tick. Only villagers and server players do work
        // below.
        if (event.getEntity().m_9236_().f_46443_) return;

        // Comportamiento de aldeanos
        if (event.getEntity() instanceof Villager villager) {
            handleVillagerBetting(villager);
        }

        // Boss bar de stamina para el jugador con un gallo activo
        if (event.getEntity() instanceof ServerPlayer player) {
            updateStaminaBar(player);
        }
    }

    // ── Aldeanos: buscar peleas cercanas y apostar ──────────────────────────

    private static void handleVillagerBetting(Villager villager) {
        // Only gallos within 20 blocks whose target is another gallo count as fighting.
        List<GalloEntity> fightingGallos = villager.m_9236_().m_6443_(
                GalloEntity.class,
                villager.m_20191_().m_82400_(20.0),
                g -> !g.isDefeated() && g.m_5448_() instanceof GalloEntity
        );

        // With no fight in range, the villager's pick is dropped, so a later fight picks again.
        if (fightingGallos.isEmpty()) {
            villagerBets.remove(villager.m_20148_());
            return;
        }

        // Asignar gallo al aldeano si aún no tiene uno
        if (!villagerBets.containsKey(villager.m_20148_())) {
            // The pick is random and made once. It only sets where the villager looks.
            GalloEntity chosen = fightingGallos.get(villager.m_217043_().m_188503_(fightingGallos.size()));
            villagerBets.put(villager.m_20148_(), chosen.m_20148_());
            villager.m_21563_().m_148051_(chosen);
        }

        // Lanzar esmeraldas de apuesta ocasionalmente (70% cada 100 ticks)
        if (villager.f_19797_ % 100 == 0 && villager.m_217043_().m_188501_() < 0.7f) {
            // The throw aims at the first listed gallo, not the picked one. Throws follow the
            // villager's own tick count: at most once per 100 ticks, with 70% odds.
            GalloEntity target = fightingGallos.get(0);
            throwBetEmerald(villager, target);
        }
    }

    private static void throwBetEmerald(Villager villager, GalloEntity nearGallo) {
        int amount = 1 + villager.m_217043_().m_188503_(3); // 1-3 esmeraldas de apuesta
        ItemStack stack = new ItemStack(Items.f_42616_, amount);
        ItemEntity item = new ItemEntity(
                villager.m_9236_(),
                villager.m_20185_(), villager.m_20186_() + 1.2, villager.m_20189_(),
                stack
        );
        double dx = nearGallo.m_20185_() - villager.m_20185_();
        double dz = nearGallo.m_20189_() - villager.m_20189_();
        // Clamping the length to at least 1 avoids dividing by zero when the villager stands on
        // the gallo, and keeps close throws short.
        double len = Math.max(1.0, Math.sqrt(dx * dx + dz * dz));
        // Horizontal speed is 0.35 toward the gallo plus small gaussian jitter. Vertical speed is
        // 0.55 to 0.70.
        item.m_20334_(dx / len * 0.35 + villager.m_217043_().m_188583_() * 0.06,
                0.55 + villager.m_217043_().m_188500_() * 0.15,
                dz / len * 0.35 + villager.m_217043_().m_188583_() * 0.06);
        // onGalloDeath looks for this tag when collecting bets.
        item.getPersistentData().m_128379_("GalloBet", true);
        // 9999 ticks is about 8.3 minutes.
        item.m_32010_(9999); // Nadie puede recogerlas
        villager.m_9236_().m_7967_(item);
    }

    // ── Stamina bar del jugador ──────────────────────────────────────────────

    private static void updateStaminaBar(ServerPlayer player) {
        GalloEntity gallo = findPlayerGallo(player);
        // A bar is shown only while the player's gallo is not defeated and targets another gallo.
        boolean inFight = gallo != null && !gallo.isDefeated() && gallo.m_5448_() instanceof GalloEntity;

        if (inFight) {
            // One bar per player, created and shown to that player on first use. Its starting
            // title is replaced below in the same call.
            ServerBossEvent bar = staminaBars.computeIfAbsent(player.m_20148_(), id -> {
                ServerBossEvent newBar = new ServerBossEvent(
                        Component.m_237113_("⚡ Stamina — " + gallo.m_6095_().m_20676_().getString()),
                        BossEvent.BossBarColor.GREEN,
                        BossEvent.BossBarOverlay.PROGRESS
                );
                newBar.m_6543_(player);
                return newBar;
            });
            // A respawn or a rejoin brings a new player object; the bar moves over to it.
            if (!bar.m_8324_().contains(player)) {
                bar.m_7706_();
                bar.m_6543_(player);
            }
            float stamina = gallo.getStamina();
            // Stamina is read as out of 100 and floored at 0: 35 gives 0.35 and a yellow "Cansado"
            // bar.
            bar.m_142711_(Math.max(0f, stamina / 100f));
            // Below 20 is red, below 50 is yellow, otherwise green.
            if (stamina < 20f) {
                bar.m_6451_(BossEvent.BossBarColor.RED);
                bar.m_6456_(Component.m_237113_("⚡ Stamina — ¡AGOTADO!"));
            } else if (stamina < 50f) {
                bar.m_6451_(BossEvent.BossBarColor.YELLOW);
                bar.m_6456_(Component.m_237113_("⚡ Stamina — Cansado"));
            } else {
                bar.m_6451_(BossEvent.BossBarColor.GREEN);
                bar.m_6456_(Component.m_237113_("⚡ Stamina — En forma"));
            }
        } else {
            // Leaving the fight removes the player's bar from the map and hides it from everyone.
            ServerBossEvent bar = staminaBars.remove(player.m_20148_());
            if (bar != null) bar.m_7706_();
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    // Evento: entidad entra al mundo → convertir cría normal en gallo NPC
    // ════════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        if (!(event.getEntity() instanceof Chicken chick)) return;
        if (!chick.m_6162_()) return; // solo crías

        // Evitar procesar dos veces
        CompoundTag pdata = chick.getPersistentData();
        if (pdata.m_128471_("GalloBred") || pdata.m_128471_("GalloEggChecked")) return;
        // The flag is set before the roll, so each chick is rolled only once. Chicks marked
        // GalloBred are never rolled.
        pdata.m_128379_("GalloEggChecked", true);

        // 12% chance per chick.
        if (chick.m_217043_().m_188501_() < EGG_GALLO_CHANCE) {
            // Convertir la entidad en un GalloEntity NPC en lugar de spawnear en paralelo
            GalloEntity gallo = ModEntities.GALLO.get().m_20615_(chick.m_9236_());
            if (gallo != null) {
                gallo.m_7678_(chick.m_20185_(), chick.m_20186_(), chick.m_20189_(), chick.m_146908_(), 0);
                gallo.initWild();
                gallo.m_6863_(true);            // el gallo nace como cría
                // Cancelling keeps the chicken out. The gallo takes its position and yaw, with
                // pitch 0.
                event.setCanceled(true);        // cancelar el pollo; el gallo lo reemplaza
                chick.m_9236_().m_7967_(gallo);
            }
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    // Evento: muerte de gallo → recompensa al ganador
    // ════════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onGalloDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof GalloEntity loser)) return;
        if (event.getEntity().m_9236_().f_46443_) return;
        Level level = loser.m_9236_();

        // Limpiar boss bar del perdedor
        loser.getOwnerUUID().ifPresent(uuid -> {
            // The loser's owner bar is removed on any death, even when the killer is not a gallo.
            ServerBossEvent bar = staminaBars.remove(uuid);
            if (bar != null) bar.m_7706_();
        });

        // Recompensar solo si el killer fue otro gallo
        if (!(event.getSource().m_7639_() instanceof GalloEntity winner)) return;

        // Null when the winner has no owner or the owner is not in the server's player list.
        ServerPlayer owner = findOwnerPlayer(winner, level);

        // Recolectar esmeraldas de apuesta de los aldeanos cercanos al perdedor
        AABB searchArea = loser.m_20191_().m_82400_(30.0);
        // Collects bet emeralds within 30 blocks of the loser, whichever fight they were thrown
        // at.
        List<ItemEntity> betItems = level.m_6443_(
                ItemEntity.class, searchArea,
                item -> item.m_32055_().m_150930_(Items.f_42616_)
                        && item.getPersistentData().m_128471_("GalloBet")
        );

        // The emeralds are summed and then removed even when no owner receives them.
        int totalEmeralds = betItems.stream()
                .mapToInt(i -> i.m_32055_().m_41613_())
                .sum();

        // Eliminar las esmeraldas de apuesta del suelo
        betItems.forEach(Entity::m_146870_);

        // Entregar recompensa al jugador dueño del gallo ganador
        if (owner != null && totalEmeralds > 0) {
            giveEmeralds(owner, totalEmeralds);
            owner.m_5661_(Component.m_237113_(
                    "§6§l¡Tu gallo ganó! Recibiste §e" + totalEmeralds + " esmeraldas§6 de las apuestas! 🏆"
            ), false);
        }

        // Clears every villager's pick, not only those near this fight. Reached only when a gallo
        // was the killer.
        villagerBets.clear();
    }

    private static void giveEmeralds(ServerPlayer player, int count) {
        while (count > 0) {
            // Emeralds go out in batches of 64: 130 gives 64, 64 and 2.
            int batch = Math.min(count, 64);
            ItemStack stack = new ItemStack(Items.f_42616_, batch);
            // A batch that is not added to the inventory is dropped 0.5 above the player.
            if (!player.m_150109_().m_36054_(stack)) {
                // Inventario lleno → soltar en el mundo
                ItemEntity dropped = new ItemEntity(
                        player.m_9236_(),
                        player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(),
                        stack
                );
                player.m_9236_().m_7967_(dropped);
            }
            count -= batch;
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    private static GalloEntity findPlayerGallo(ServerPlayer player) {
        // Returns the first owned gallo within 30 blocks. With several, whichever the query lists
        // first wins.
        return player.m_9236_().m_6443_(
                        GalloEntity.class,
                        player.m_20191_().m_82400_(30.0),
                        g -> g.getOwnerUUID().map(uuid -> uuid.equals(player.m_20148_())).orElse(false)
                ).stream()
                .findFirst()
                .orElse(null);
    }

    private static ServerPlayer findOwnerPlayer(GalloEntity gallo, Level level) {
        if (level instanceof ServerLevel serverLevel) {
            return gallo.getOwnerUUID()
                    .map(uuid -> serverLevel.m_7654_().m_6846_().m_11259_(uuid))
                    .orElse(null);
        }
        return null;
    }
}
