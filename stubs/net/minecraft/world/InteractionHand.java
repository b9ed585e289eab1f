// Stand-in for Minecraft InteractionHand, which no registry serves: the hand an action uses.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
