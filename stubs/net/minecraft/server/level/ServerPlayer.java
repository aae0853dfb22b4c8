// Stand-in for Minecraft's ServerPlayer: a player on the server, whose commands run with op level 2.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;

public class ServerPlayer extends Player {
    private final String name;

    public ServerPlayer(ServerLevel level, String name) {
        super(level);
        this.name = name;
    }

    public String getName() { return name; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, m_20182_(), new Vec2(m_146909_(), m_146908_()), (ServerLevel) m_9236_(), 2);
    }
}
