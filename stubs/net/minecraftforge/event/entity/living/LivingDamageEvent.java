// Stand-in for Forge's LivingDamageEvent (stubs/).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * Lacks Forge's damage amount accessors.
 */
public class LivingDamageEvent extends LivingEvent {
    public LivingDamageEvent(LivingEntity entity, DamageSource source) {
        super(entity, source);
    }
}
