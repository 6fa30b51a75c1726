// Stand-in for Forge's ServerStartingEvent (stubs/).
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

/**
 * Has no getServer(), unlike Forge's event.
 */
public class ServerStartingEvent extends Event {
}
