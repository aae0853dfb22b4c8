// Stand-in for Minecraft's MobSpawnType: why a mob is spawning.
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL, COMMAND, BREEDING, SPAWN_EGG }
