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

import org.cs.gallosfigth.entity.GalloEntity;

/**
 * Vitamina de Gallo.
 * Clic derecho sobre un GalloEntity no derrotado → sube +1 nivel (hasta máximo 10).
 */
public class GalloLevelUpItem extends Item {

    public GalloLevelUpItem(Properties props) { super(props); }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player,
                                                  LivingEntity target, InteractionHand hand) {
        // On the client side this returns PASS and has no effect.
        if (target instanceof GalloEntity gallo && !gallo.m_9236_().f_46443_) {
            // Refusals return SUCCESS without using up the vitamin.
            if (gallo.isDefeated()) {
                player.m_5661_(Component.m_237113_("§cEl gallo está derrotado, cúralo primero."), true);
                return InteractionResult.SUCCESS;
            }
            // At the cap the vitamin is refused and kept.
            if (gallo.getLevel() >= GalloEntity.MAX_LEVEL) {
                player.m_5661_(Component.m_237113_("§e¡Tu gallo ya está al nivel máximo!"), true);
                return InteractionResult.SUCCESS;
            }
            gallo.levelUp();
            // One vitamin is used per level gained, except in creative mode.
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    @SuppressWarnings("null")
    public void m_7373_(ItemStack stack, @Nullable Level level,
                                List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("§7Clic derecho sobre un gallo"));
        tooltip.add(Component.m_237113_("§7para subirlo §a+1 nivel"));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
