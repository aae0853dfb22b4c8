/*
 * Registers the /gallo command tree on the Forge bus. `summon` resolves a breed typed by constant
 * name and spawns the requested number of gallos at the command source, and `razas` prints the
 * breed roster. Only `summon` changes the world. Its result count is the number of entities
 * actually added.
 */
package org.cs.gallosfigth.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.cs.gallosfigth.entity.GalloBreed;
import org.cs.gallosfigth.entity.GalloEntity;
import org.cs.gallosfigth.entity.ModEntities;

@Mod.EventBusSubscriber(modid = "gallosfigth", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GalloCommands {

    /**
     * Offers the enum constant names in lowercase, which is the form parseBreed accepts, so every
     * suggestion parses.
     */
    private static final SuggestionProvider<CommandSourceStack> BREEDS = (ctx, builder) ->
            SharedSuggestionProvider.m_82981_(
                    Arrays.stream(GalloBreed.values()).map(b -> b.name().toLowerCase()), builder);

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The argument types hold nivel to 1–MAX_LEVEL and cantidad to 1–30, so summon never sees
        // other values. Leaving out cantidad summons one.
        event.getDispatcher().register(Commands.m_82127_("gallo")
                .requires(s -> s.m_6761_(2))
                // /gallo summon <raza> <nivel> [cantidad]
                .then(Commands.m_82127_("summon")
                        .then(Commands.m_82129_("raza", StringArgumentType.word())
                                .suggests(BREEDS)
                                .then(Commands.m_82129_("nivel", IntegerArgumentType.integer(1, GalloEntity.MAX_LEVEL))
                                        .executes(ctx -> summon(ctx, 1))
                                        .then(Commands.m_82129_("cantidad",
                                                IntegerArgumentType.integer(1, 30))
                                                .executes(ctx -> summon(ctx,
                                                        IntegerArgumentType.getInteger(ctx, "cantidad"))))))
                )
                // /gallo razas
                .then(Commands.m_82127_("razas").executes(GalloCommands::listBreeds)));
    }

    /**
     * Arguments were already range-checked by Brigadier, but the breed is free text and is
     * validated here. For example, `/gallo summon kenya 5 3` resolves to KENYA and spawns three
     * level-5 gallos.
     */
    private static int summon(CommandContext<CommandSourceStack> ctx, int count) {
        CommandSourceStack src = ctx.getSource();
        String razaStr = StringArgumentType.getString(ctx, "raza");
        int nivel = IntegerArgumentType.getInteger(ctx, "nivel");

        GalloBreed breed = parseBreed(razaStr);
        // An unknown name sends an error and returns 0, so nothing is spawned and the command
        // reports no success.
        if (breed == null) {
            src.m_81352_(Component.m_237113_(
                    "§cRaza desconocida: '" + razaStr + "'. Usa /gallo razas para ver la lista."));
            return 0;
        }

        ServerLevel sl = src.m_81372_();
        Vec3 pos = src.m_81371_();
        float yaw = src.m_81376_().f_82471_;

        int spawned = 0;
        // All copies share one position and rotation. Breed and level are applied through
        // setupSpawn before the entity is added to the level.
        for (int i = 0; i < count; i++) {
            GalloEntity gallo = ModEntities.GALLO.get().m_20615_(sl);
            // A failed creation is skipped rather than aborting, so `spawned` can end up below
            // `count`.
            if (gallo == null) continue;
            gallo.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw, 0);
            gallo.setupSpawn(breed, nivel);
            sl.m_7967_(gallo);
            spawned++;
        }
        // The lambda below needs an effectively final copy of the loop counter.
        final int total = spawned;
        src.m_288197_(() -> Component.m_237113_(
                "§aInvocados §e" + total + "§a gallo(s) " + breed.coloredName() + "§a nivel §6" + nivel), true);
        // Returning the real spawn count lets command chains see partial success.
        return spawned;
    }

    /**
     * Prints a header, then one line per breed in declaration order with its colored name, the
     * lowercase name usable in `summon`, and its ability text.
     */
    private static int listBreeds(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack src = ctx.getSource();
        src.m_288197_(() -> Component.m_237113_("§6=== Razas de Gallo ==="), false);
        for (GalloBreed b : GalloBreed.values()) {
            // Only LEGENDARY is tagged. MITICO breeds get no tag here even though they rank
            // higher.
            String tipo = b.tier == GalloBreed.Tier.LEGENDARY ? "§8(legendaria) " : "";
            src.m_288197_(() -> Component.m_237113_("§7- " + b.coloredName()
                    + " §8[§7" + b.name().toLowerCase() + "§8] " + tipo + "§7- " + b.abilityDesc), false);
        }
        // The result is the number of breeds (17), whatever was printed.
        return GalloBreed.values().length;
    }

    /**
     * Matches the enum constant name case-insensitively, not displayName. "fenix_azul" works,
     * while "Fénix" or "Fénix Azul" return null.
     */
    private static GalloBreed parseBreed(String s) {
        for (GalloBreed b : GalloBreed.values()) {
            if (b.name().equalsIgnoreCase(s)) return b;
        }
        return null;
    }
}
