// Stand-in for Minecraft InteractionResult, which no registry serves: the outcome of an interaction.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
