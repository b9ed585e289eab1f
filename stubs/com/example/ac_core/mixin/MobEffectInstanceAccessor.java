// Stand-in for AC Core's MobEffectInstanceAccessor, which no registry serves: sets an effect instance's remaining duration.
package com.example.ac_core.mixin;

public interface MobEffectInstanceAccessor {
    void ac_core$setDuration(int duration);
}
