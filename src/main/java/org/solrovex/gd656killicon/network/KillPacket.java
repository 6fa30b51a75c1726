/*
 * Sends a kill notice made of weapon name, target name, critical flag and ultimate-sound flag.
 * toBytes writes these fields into a buffer, and the buffer constructor reads them back into a new
 * packet. handle then passes them to KillIconRenderer.
 */
package org.solrovex.gd656killicon.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.solrovex.gd656killicon.client.KillIconRenderer;

public class KillPacket {
    private final String weaponName;
    private final String targetName;
    private final boolean isCritical;
    private final boolean playUltimateSound;

    public KillPacket(String weaponName, String targetName, boolean isCritical, boolean playUltimateSound) {
        this.weaponName = weaponName;
        this.targetName = targetName;
        this.isCritical = isCritical;
        this.playUltimateSound = playUltimateSound;
    }

    /**
     * Reads the fields in the same order that toBytes writes them. If either side changes, the
     * other must change too, or later fields are read from the wrong bytes.
     */
    public KillPacket(FriendlyByteBuf buf) {
        this.weaponName = buf.m_130277_();
        this.targetName = buf.m_130277_();
        this.isCritical = buf.readBoolean();
        this.playUltimateSound = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(weaponName);
        buf.m_130070_(targetName);
        buf.writeBoolean(isCritical);
        buf.writeBoolean(playUltimateSound);
    }

    /**
     * Queues the render call with enqueueWork so it runs on the main thread, not the network
     * thread. Returning true marks the packet as handled.
     */
    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() ->
                // This code runs on the client when the packet is received from the server
                KillIconRenderer.triggerKillIcon(weaponName, targetName, isCritical, playUltimateSound)
        );
        return true;
    }
}
