// Stand-in for Minecraft's CreativeModeTabs (stubs/): the tab key the mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceLocation f_256788_ = ResourceLocation.fromNamespaceAndPath("minecraft", "building_blocks");
}
