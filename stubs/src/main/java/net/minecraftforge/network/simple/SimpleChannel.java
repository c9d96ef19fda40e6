// Stand-in for Forge's SimpleChannel: message types registered with an index and a handler;
// a message sent is handed straight to its handler with a context (no bytes on a wire).
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final ResourceLocation name;
    private final String protocolVersion;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Class<?>, Registration<?>> messages = new LinkedHashMap<>();
    private final List<Sent> sent = new ArrayList<>();

    public SimpleChannel(ResourceLocation name, String protocolVersion, Predicate<String> clientAcceptedVersions,
                         Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.protocolVersion = protocolVersion;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        for (Registration<?> r : messages.values()) {
            if (r.index == index) {
                throw new IllegalArgumentException("Message index " + index + " used twice on channel " + name);
            }
        }
        messages.put(messageType, new Registration<>(index, encoder, decoder, messageConsumer));
    }

    /** Sends a message to the server side: its handler runs now, with no sender. */
    public <MSG> void sendToServer(MSG message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, null);
    }

    /** Sends a message from a player to the server: its handler runs now, with that sender. */
    public <MSG> void sendToServer(MSG message, ServerPlayer sender) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    /** Sends a message to one player's client: its handler runs now. */
    public <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG message, NetworkDirection direction, ServerPlayer sender) {
        Registration<MSG> r = (Registration<MSG>) messages.get(message.getClass());
        if (r == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        }
        synchronized (sent) {
            sent.add(new Sent(message, direction));
        }
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        r.handler.accept(message, () -> context);
    }

    public boolean isRemotePresent(String remoteVersion) {
        return clientAcceptedVersions.test(remoteVersion) && serverAcceptedVersions.test(remoteVersion);
    }

    public ResourceLocation getName() {
        return name;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    /** Messages sent so far, in order. */
    public List<Sent> getSent() {
        synchronized (sent) {
            return Collections.unmodifiableList(new ArrayList<>(sent));
        }
    }

    public record Sent(Object message, NetworkDirection direction) {
    }

    private record Registration<MSG>(int index, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                                     BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
    }
}
