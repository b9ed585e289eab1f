// Stand-in for Minecraft MobEffectInstance, which no registry serves: an effect with duration (-1 = infinite), amplifier and flags.
package net.minecraft.world.effect;

import com.example.ac_core.mixin.MobEffectInstanceAccessor;

public class MobEffectInstance implements MobEffectInstanceAccessor {
    public static final int INFINITE_DURATION = -1;
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient, visible;
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.visible = visible;
    }
    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }
    public boolean m_19571_() { return ambient; }
    public boolean m_19572_() { return visible; }
    /** Merges another instance of the effect into this one: a higher level takes its level and duration, the same level a longer duration; flags follow. */
    public boolean m_19558_(MobEffectInstance other) {
        boolean changed = other.amplifier > amplifier || other.amplifier == amplifier && !m_267577_() && (other.m_267577_() || other.duration > duration);
        if (changed) { amplifier = other.amplifier; duration = other.duration; }
        if (changed || ambient && !other.ambient) { ambient = other.ambient; changed = true; }
        if (visible != other.visible) { visible = other.visible; changed = true; }
        return changed;
    }
    public boolean m_267577_() { return duration == INFINITE_DURATION; }
    @Override public void ac_core$setDuration(int duration) { this.duration = duration; }
    @Override public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
