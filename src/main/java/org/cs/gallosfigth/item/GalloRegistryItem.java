/*
 * Prints a gallo's full record to the player's chat when this item is used on it. The report is
 * built on the server from the live entity and covers breed data, title, level, prestige, combat
 * history, current and maximum health, stamina and effective stats, one chat line per group. Any
 * other target, and the client side, pass the interaction on.
 */
package org.cs.gallosfigth.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.cs.gallosfigth.entity.GalloBreed;
import org.cs.gallosfigth.entity.GalloEntity;

/**
 * Registro de Gallo.
 * Clic derecho sobre un gallo → muestra raza, título, stats e historial.
 */
public class GalloRegistryItem extends Item {

    public GalloRegistryItem(Properties props) { super(props); }

    /**
     * The item itself is neither used up nor changed; the gallo's values are only read.
     */
    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player,
                                                  LivingEntity target, InteractionHand hand) {
        // Only acts on the server side; any other target gets PASS.
        if (target instanceof GalloEntity gallo && !gallo.m_9236_().f_46443_) {
            // The breed is read once and reused for the name, profile and ability lines.
            GalloBreed breed = gallo.getBreed();

            // Línea de cabecera
            player.m_5661_(Component.m_237113_("§6=== Registro de Gallo ==="), false);

            // Raza y título
            player.m_5661_(Component.m_237113_(
                    "§7Raza: " + breed.coloredName() +
                    " §8| §7Titulo: §e" + gallo.getTitle()), false);

            // Perfil y habilidad
            player.m_5661_(Component.m_237113_("§7Perfil: §f" + breed.profileDesc()), false);
            // Like every line of the report, this passes false so the text goes to chat instead of
            // the action bar, where each message would replace the one before it and only the last
            // would stay visible.
            player.m_5661_(Component.m_237113_("§7Habilidad: §f" + breed.abilityDesc), false);

            // Nivel y prestigio
            player.m_5661_(Component.m_237113_(
                    "§7Nivel: §6" + gallo.getLevel() +
                    " §8| §7Prestigio: §e" + gallo.getPrestige()), false);

            // Historial de combate
            player.m_5661_(Component.m_237113_(
                    "§7Victorias: §a" + gallo.getVictories() +
                    " §8| §7Derrotas: §c" + gallo.getDefeats() +
                    " §8| §7Crias: §b" + gallo.getTimesBred()), false);

            // Salud y stamina
            player.m_5661_(Component.m_237113_(
                    "§7HP: §c" + String.format("%.1f", gallo.m_21223_()) +
                    "/" + String.format("%.1f", gallo.m_21233_()) +
                    " §8| §7Stamina: §e" + String.format("%.0f", gallo.getStamina())), false);

            // Stats efectivos
            player.m_5661_(Component.m_237113_(
                    "§7Fuerza: §c" + String.format("%.2f", gallo.getStatStrength()) +
                    " §8| §7Agilidad: §b" + String.format("%.2f", gallo.getStatAgility()) +
                    " §8| §7Vitalidad: §a" + String.format("%.2f", gallo.getStatVitality())), false);

            // Health prints as current over maximum, such as "14.0/20.0", and strength, agility
            // and vitality print with two decimals, so 1.234 shows as "1.23".
            return InteractionResult.SUCCESS;
        }
        // PASS leaves the click to other handling when the target is not a GalloEntity or when
        // running on the client.
        return InteractionResult.PASS;
    }

    @Override
    @SuppressWarnings("null")
    public void m_7373_(ItemStack stack, @Nullable Level level,
                                List<Component> tooltip, TooltipFlag flag) {
        // The tooltip is fixed text and does not depend on the stack's data.
        tooltip.add(Component.m_237113_("§7Clic derecho sobre un gallo"));
        tooltip.add(Component.m_237113_("§7para ver su raza, historial y stats"));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
