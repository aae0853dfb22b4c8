// Stand-in for Minecraft's SoundEvents: the sound the mod plays, named by its runtime name.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11705_ = new SoundEvent("f_11705_");
}
