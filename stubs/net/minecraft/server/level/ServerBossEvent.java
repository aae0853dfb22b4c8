// Stand-in for Minecraft's ServerBossEvent: a boss bar shown to the players added to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/**
 * No packets here: adding records the bar on the player, where the game sends one to the client.
 */
public class ServerBossEvent extends BossEvent {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void m_6543_(ServerPlayer player) {
        if (!players.contains(player)) {
            players.add(player);
            player.getBossBars().add(this);
        }
    }

    public Collection<ServerPlayer> m_8324_() { return Collections.unmodifiableList(players); }

    public void m_7706_() {
        players.forEach(p -> p.getBossBars().remove(this));
        players.clear();
    }
}
