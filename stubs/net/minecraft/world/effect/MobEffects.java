// Stand-in for Minecraft's MobEffects (stubs/): the effect the mod calls.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19610_ = new MobEffect("blindness");
}
