// Stand-in for Minecraft's MinecraftServer: one level, a player list and the commands. Starting it posts
// Forge's RegisterCommandsEvent; each tick posts ServerTickEvent START and END around the level's tick.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final ServerLevel level = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

    public MinecraftServer() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel overworld() { return level; }
    public PlayerList m_6846_() { return playerList; }
    public Commands getCommands() { return commands; }

    public ServerPlayer addPlayer(String name) {
        ServerPlayer p = new ServerPlayer(level, name);
        playerList.getPlayers().add(p);
        level.m_7967_(p);
        return p;
    }

    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
