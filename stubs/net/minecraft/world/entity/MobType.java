// Stand-in for Minecraft MobType, which no registry serves: the creature kind that some enchantments and effects test.
package net.minecraft.world.entity;

public class MobType {
    public static final MobType UNDEFINED = new MobType();
    public static final MobType f_21641_ = new MobType();
}
