/*
 * Opens the mod's one network channel and sends KillPacket messages from the server to a single
 * player's client. register() must run before any send, since it binds message id 0 to
 * KillPacket's encoder, decoder and handler. Both sides accept a peer only when its protocol
 * string equals "1", so changing PROTOCOL_VERSION makes peers with the old string incompatible.
 */
package org.solrovex.gd656killicon.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.solrovex.gd656killicon.Gd656killicon;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";

    // 模组的网络频道：gd656killicon:main
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath(Gd656killicon.MOD_ID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    // 注册击杀数据包
    public static void register() {
        CHANNEL.registerMessage(0, KillPacket.class, KillPacket::toBytes, KillPacket::new, KillPacket::handle);
    }

    // 只把数据包发送给击杀者的客户端
    public static void sendToClient(KillPacket packet, ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
