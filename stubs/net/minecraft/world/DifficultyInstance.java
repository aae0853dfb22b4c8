// Stand-in for Minecraft's DifficultyInstance: the local difficulty handed to a spawning mob (not used here).
package net.minecraft.world;

public class DifficultyInstance {
}
