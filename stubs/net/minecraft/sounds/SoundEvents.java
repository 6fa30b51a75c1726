// Stand-in for Minecraft's SoundEvents (stubs/): the one vanilla sound the mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    private static final SoundEvent UI_BUTTON_CLICK = SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("minecraft", "ui.button.click"));
    public static final Holder<SoundEvent> f_12490_ = () -> UI_BUTTON_CLICK;
}
