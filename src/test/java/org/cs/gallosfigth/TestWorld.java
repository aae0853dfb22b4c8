/*
 * Builds a single-player world for one test: a server, its overworld and one player, while the
 * client-side loader is loaded once and shared. Helpers run commands as the player, place seeded
 * gallos, advance ticks, set the held item and return chat lines not read yet.
 */
package org.cs.gallosfigth;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.cs.gallosfigth.entity.GalloBreed;
import org.cs.gallosfigth.entity.GalloEntity;
import org.cs.gallosfigth.entity.ModEntities;

/** A single-player world with the mod loaded through the stand-in loader, as the example runs it. */
final class TestWorld {
    /**
     * Static, so the mod loads once, when TestWorld is first initialised, and every test shares it
     * while getting its own server.
     */
    static final ModLoader LOADER = ModLoader.load(Dist.CLIENT);
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final ServerPlayer player = server.addPlayer("Tester");
    /**
     * The number of the player's messages already returned by messages().
     */
    private int read;

    /**
     * The line is given as the player types it, leading slash included.
     */
    int command(String line) {
        return server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
    }

    /** A gallo set up as /gallo summon does, at (x, 0, z), its dice seeded. */
    GalloEntity gallo(GalloBreed breed, int lvl, double x, double z) {
        GalloEntity g = ModEntities.GALLO.get().m_20615_(level);
        g.m_7678_(x, 0, z, 0, 0);
        g.setupSpawn(breed, lvl);
        // The seed is the count of entities already in the level times a fixed constant, so gallos
        // made in the same order roll the same dice on every run.
        g.m_217043_().setSeed(level.getEntities().size() * 0x9E3779B97F4A7C15L);
        level.m_7967_(g);
        return g;
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) server.tickServer();
    }

    ItemStack hold(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    ItemStack held() { return player.m_21120_(InteractionHand.MAIN_HAND); }

    /** The player's messages since the last call, without colour codes. */
    List<String> messages() {
        List<String> out = player.getMessages().subList(read, player.getMessages().size()).stream()
                .map(m -> m.text().getString().replaceAll("§.", "")).toList();
        // Moving read to the end means a second call in a row returns an empty list.
        read = player.getMessages().size();
        return out;
    }

    <T extends Entity> List<T> all(Class<T> type) {
        return level.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }
}
