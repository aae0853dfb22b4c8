// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with which op level; feedback goes
// to the player who ran it.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final Entity entity;
    private final Vec3 position;
    private final Vec2 rotation;
    private final ServerLevel level;
    private final int permission;

    public CommandSourceStack(Entity entity, Vec3 position, Vec2 rotation, ServerLevel level, int permission) {
        this.entity = entity;
        this.position = position;
        this.rotation = rotation;
        this.level = level;
        this.permission = permission;
    }

    public CommandSourceStack withPermission(int level) {
        return new CommandSourceStack(entity, position, rotation, this.level, level);
    }

    public boolean m_6761_(int level) { return permission >= level; }
    public Vec3 m_81371_() { return position; }
    public ServerLevel m_81372_() { return level; }
    public Vec2 m_81376_() { return rotation; }

    /**
     * broadcastToOps is never read, and a source whose entity is not a Player gets no message,
     * unlike the game, where sources without an entity, such as the console, get feedback.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        if (entity instanceof Player p) p.m_5661_(message.get(), false);
    }

    public void m_81352_(Component message) {
        if (entity instanceof Player p) p.m_5661_(message, false);
    }
}
