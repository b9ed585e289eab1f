// Stand-in for Minecraft DamageSource, which no registry serves: a damage type key with its direct and causing entities.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    @Nullable private final Entity directEntity, causingEntity;
    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) { this.type = type; directEntity = direct; causingEntity = causing; }
    public ResourceKey<DamageType> typeKey() { return type; }
    @Nullable public Entity m_7639_() { return causingEntity; }
    @Nullable public Entity m_7640_() { return directEntity; }
    /**
     * Tag membership comes from the TagKey's own member set, where Minecraft asks the damage
     * type's registry holder.
     */
    public boolean m_269533_(TagKey<DamageType> tag) { return tag.contains(type); }
    public boolean m_276093_(ResourceKey<DamageType> key) { return type == key; }
    @Override public String toString() { return "DamageSource (" + type.location() + ")"; }
}
