// Stand-in for Minecraft's BossEvent: a boss bar's name, colour, style and progress.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private Component name;
    private BossBarColor color;
    private final BossBarOverlay overlay;
    private float progress = 1.0f;

    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public void m_142711_(float progress) { this.progress = progress; }
    public void m_6451_(BossBarColor color) { this.color = color; }
    public void m_6456_(Component name) { this.name = name; }

    public Component getName() { return name; }
    public BossBarColor getColor() { return color; }
    public float getProgress() { return progress; }

    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }

    /**
     * Only PROGRESS here; the game's overlay also has notched styles.
     */
    public enum BossBarOverlay { PROGRESS }
}
