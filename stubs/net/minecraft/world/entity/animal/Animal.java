// Stand-in for Minecraft's Animal: falls in love for 600 ticks when a player feeds it its food; love ends
// while it has an age (baby or cooling down).
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    public abstract boolean m_6898_(ItemStack stack);

    public boolean m_27593_() { return inLove > 0; }
    public void m_27594_() { inLove = 0; }
    public boolean m_5957_() { return inLove <= 0; }

    public void m_27595_(Player player) {
        // The player is not kept as the cause of the love, which the game records for breeding
        // credit.
        inLove = 600;
        m_9236_().m_7605_(this, (byte) 18);
    }

    @Override public boolean m_6785_(double distance) { return false; }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        // A baby fed its food doesn't grow up faster here, as it does in the game.
        if (m_6898_(held) && getAge() == 0 && m_5957_()) {
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
            m_27595_(player);
            return InteractionResult.SUCCESS;
        }
        return super.m_6071_(player, hand);
    }

    @Override
    protected void aiStep() {
        super.aiStep();
        if (getAge() != 0) inLove = 0;
        if (inLove > 0) inLove--;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("InLove", inLove);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inLove = tag.m_128451_("InLove");
    }
}
