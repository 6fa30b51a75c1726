// Stand-in for Forge's ModConfigEvent (stubs/): posted once the mod's config file is loaded.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;

/**
 * Lacks Forge's getConfig() and its Loading and Reloading subclasses.
 */
public class ModConfigEvent extends Event {
}
