// Stand-in for Forge's SimpleChannel (stubs/): send encodes the message to bytes (its index, then its encoder),
// and the receiving side, the launcher's one client in this same process, decodes them and calls the handler.
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Here send ignores its target and runs the handler at once on the calling thread, while Forge
 * sends the packet over the network and handles it on the receiving side.
 */
public class SimpleChannel {
    private record Message<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final Map<Integer, Message<?>> messages = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(index, new Message<>(type, encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ByteBuf bytes = Unpooled.buffer();
        messages.forEach((index, registered) -> {
            if (registered.type() == message.getClass()) {
                bytes.writeByte(index);
                ((Message<M>) registered).encoder().accept(message, new FriendlyByteBuf(bytes));
            }
        });
        receive(bytes);
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(ByteBuf bytes) {
        Message<M> registered = (Message<M>) messages.get((int) bytes.readByte());
        NetworkEvent.Context context = new NetworkEvent.Context();
        registered.handler().accept(registered.decoder().apply(new FriendlyByteBuf(bytes)), () -> context);
    }
}
