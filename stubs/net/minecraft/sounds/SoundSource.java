// Stand-in for Minecraft SoundSource, which no registry serves: sound categories.
package net.minecraft.sounds;

public enum SoundSource { MASTER, HOSTILE, NEUTRAL, PLAYERS }
