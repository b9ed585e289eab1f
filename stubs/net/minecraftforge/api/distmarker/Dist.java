// Stand-in for Forge Dist, which no registry serves: the physical side a game runs on.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
