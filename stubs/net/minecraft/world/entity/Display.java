// Stand-in for Minecraft's Display entities; TextDisplay keeps the text and style it loads.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    protected Display(EntityType<?> type, Level level) { super(type, level); }

    /**
     * Only these four keys are saved here; the game's TextDisplay also keeps alignment, opacity
     * and more, with billboard and view range held on Display.
     */
    public static class TextDisplay extends Display {
        private Component text = Component.m_237113_("");
        private String billboard = "fixed";
        private int background;
        private float viewRange = 1.0f;

        public TextDisplay(EntityType<? extends TextDisplay> type, Level level) { super(type, level); }

        public Component getText() { return text; }

        @Override
        protected void m_7380_(CompoundTag tag) {
            tag.m_128359_("text", Component.Serializer.m_130703_(text));
            tag.m_128359_("billboard", billboard);
            tag.m_128405_("background", background);
            tag.m_128350_("view_range", viewRange);
        }

        @Override
        protected void m_7378_(CompoundTag tag) {
            if (tag.m_128441_("text")) text = Component.Serializer.fromJson(tag.m_128461_("text"));
            if (tag.m_128441_("billboard")) billboard = tag.m_128461_("billboard");
            if (tag.m_128441_("background")) background = tag.m_128451_("background");
            if (tag.m_128441_("view_range")) viewRange = tag.m_128457_("view_range");
        }
    }
}
