/*
 * Turns one item stack into a gallo in the world, in one of two modes chosen by the stack's NBT. A
 * stack holding a "GalloData" compound is rebuilt into that saved entity and is always used up.
 * Otherwise a new gallo is created, either set up from the "Breed" integer and optional "Lvl"
 * integer or left wild, and the stack is used up only outside creative mode. forBreed builds the
 * breed-only stacks for the second mode, and the tooltip reads the same keys to describe whichever
 * mode the stack is in. Spawning happens only on the server side.
 */
package org.cs.gallosfigth.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.cs.gallosfigth.entity.GalloBreed;
import org.cs.gallosfigth.entity.GalloEntity;
import org.cs.gallosfigth.entity.ModEntities;

/**
 * Ítem de captura de gallo.
 * Clic derecho → invoca el gallo en ese lugar.
 */
public class GalloCaptureItem extends Item {

    public GalloCaptureItem(Properties props) { super(props); }

    /** Crea una instancia del ítem para una raza específica. */
    public static ItemStack forBreed(GalloBreed breed) {
        ItemStack stack = new ItemStack(ModItems.GALLO_CAPTURADO.get());
        CompoundTag tag = new CompoundTag();
        // The breed is stored by enum ordinal and read back through GalloBreed.byId, so reordering
        // the GalloBreed constants changes which breed existing stacks summon.
        tag.m_128405_("Breed", breed.ordinal());
        // No "Lvl" key is written here, so stacks made by forBreed summon at level 1 through the
        // default in the use handler.
        stack.m_41751_(tag);
        // The name is a literal string built from the breed's colored name, so it shows the same
        // text in every game language.
        stack.m_41714_(Component.m_237113_(breed.coloredName() + " §7(invocar)"));
        return stack;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // A plain stack with no NBT gives null here, which sends it past the saved-gallo branch
        // straight to the wild-spawn path below.
        CompoundTag tag = stack.m_41783_();

        // Gallo guardado → liberarlo completamente
        if (tag != null && tag.m_128441_("GalloData")) {
            if (!level.f_46443_) {
                CompoundTag galloTag = tag.m_128469_("GalloData");
                // Overwriting "id" makes the entity loader build a gallo whatever id the saved
                // data held; if loading still yields no GalloEntity, nothing spawns and the stack
                // is kept.
                galloTag.m_128359_("id", "gallosfigth:gallo");
                Entity entity = EntityType.m_20645_(galloTag, level, e -> e);
                if (entity instanceof GalloEntity gallo) {
                    // The released gallo appears at the player's position, facing the player's yaw
                    // with pitch 0.
                    gallo.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0);
                    level.m_7967_(gallo);
                    // A released gallo always uses up the item, even in creative mode.
                    stack.m_41774_(1);
                    player.m_5661_(Component.m_237113_("§a¡Gallo liberado!"), true);
                }
            }
            // The same sided result is returned whether or not the spawn happened, because only
            // the server side spawns.
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }

        // Sin gallo guardado: invocar uno nuevo y configurarlo
        if (!level.f_46443_) {
            // Creation can return null, in which case nothing spawns, no message is sent and the
            // stack stays as it is.
            GalloEntity gallo = ModEntities.GALLO.get().m_20615_(level);
            if (gallo != null) {
                gallo.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0);
                if (tag != null && tag.m_128441_("Breed")) {
                    // Example: a stack with Breed 2 and no Lvl sets up breed 2 at level 1, while
                    // Lvl 5 sets it up at level 5.
                    int lvl = tag.m_128441_("Lvl") ? tag.m_128451_("Lvl") : 1;
                    gallo.setupSpawn(GalloBreed.byId(tag.m_128451_("Breed")), lvl);
                } else {
                    gallo.initWild();
                }
                level.m_7967_(gallo);
                // Stacks are only used up outside creative mode.
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                // The true flag shows the message on the action bar instead of in chat, and the
                // breed is read back from the entity, so a wild gallo names whatever breed
                // initWild gave it.
                player.m_5661_(Component.m_237113_("§a¡Salió un gallo " + gallo.getBreed().coloredName() + "§a!"), true);
            }
        }
        // On the client this reports success so the hand swings, and on the server it reports a
        // consumed action.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    @SuppressWarnings("null")
    public void m_7373_(ItemStack stack, @Nullable Level level,
                                List<Component> tooltip, TooltipFlag flag) {
        CompoundTag tag = stack.m_41783_();

        // Ítem por raza (sin gallo guardado)
        if (tag != null && tag.m_128441_("Breed") && !tag.m_128441_("GalloData")) {
            GalloBreed breed = GalloBreed.byId(tag.m_128451_("Breed"));
            tooltip.add(Component.m_237113_("§7Invoca: " + breed.coloredName()));
            tooltip.add(Component.m_237113_("§7" + breed.profileDesc()));
            tooltip.add(Component.m_237113_("§7Habilidad: §f" + breed.abilityDesc));
            tooltip.add(Component.m_237113_("§7Clic derecho para invocar"));
        }

        // Gallo guardado — mostrar stats reales desde el NBT
        if (tag != null && tag.m_128441_("GalloData")) {
            CompoundTag galloData = tag.m_128469_("GalloData");
            // Missing keys read as 0, so a GalloData compound without "Breed" or "Health" is shown
            // as breed id 0 with HP 0.0.
            float hp      = galloData.m_128457_("Health");
            float stamina = galloData.m_128457_("Stamina");
            GalloBreed breed = GalloBreed.byId(galloData.m_128451_("Breed"));

            tooltip.add(Component.m_237113_("§7Raza: " + breed.coloredName()));
            tooltip.add(Component.m_237113_("§7Perfil: §f" + breed.profileDesc()));
            tooltip.add(Component.m_237113_("§7Habilidad: §f" + breed.abilityDesc));
            tooltip.add(Component.m_237113_("§7Victorias: §a" + galloData.m_128451_("Victories")
                    + " §7| Derrotas: §c" + galloData.m_128451_("Defeats")
                    + " §7| Crías: §b" + galloData.m_128451_("TimesBred")));
            // Example: health 12.345 shows as "12.3" and stamina 7.6 shows as "8".
            tooltip.add(Component.m_237113_("§7HP: §c" + String.format("%.1f", hp)
                    + " §7| Stamina: §e" + String.format("%.0f", stamina)));
            tooltip.add(Component.m_237113_("§7Clic derecho para liberar"));
        }

        // The default tooltip lines come after the custom ones.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
