// Stand-in for Minecraft's Chicken: a hen that eats the four seeds.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Lays no eggs and doesn't fall slowly, unlike the game's chicken.
 */
public class Chicken extends Animal {
    public Chicken(EntityType<? extends Chicken> type, Level level) { super(type, level); }

    @Override
    public boolean m_6898_(ItemStack s) {
        return s.m_150930_(Items.f_42404_) || s.m_150930_(Items.f_42578_) || s.m_150930_(Items.f_42577_) || s.m_150930_(Items.f_42733_);
    }

    @Override
    public Chicken m_142606_(ServerLevel level, AgeableMob partner) { return EntityType.f_20555_.m_20615_(level); }
}
