// Stand-in for Minecraft Attributes, which no registry serves: the generic attributes with their defaults and ranges.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = attr("max_health", 20, 1, 1024);
    public static final Attribute f_22277_ = attr("follow_range", 32, 0, 2048);
    public static final Attribute f_22279_ = attr("movement_speed", 0.7, 0, 1024);
    public static final Attribute f_22281_ = attr("attack_damage", 2, 0, 2048);
    public static final Attribute f_22283_ = attr("attack_speed", 4, 0, 1024);
    public static final Attribute f_22284_ = attr("armor", 0, 0, 30);
    public static final Attribute f_22285_ = attr("armor_toughness", 0, 0, 20);
    public static final Attribute f_22286_ = attr("luck", 0, -1024, 1024);
    private static Attribute attr(String name, double def, double min, double max) { return new Attribute("attribute.name.generic." + name, def, min, max); }
}
