// Stand-in for Forge's ModConfig (stubs/): the config type the mod calls.
package net.minecraftforge.fml.config;

public class ModConfig {
    /**
     * Only COMMON; Forge also has CLIENT and SERVER.
     */
    public enum Type { COMMON }
}
