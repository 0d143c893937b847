/*
 * Creates the mod's single network channel, stelbalrun:main, on which both sides must report
 * protocol "1", and registers the throw packet on it.
 */
package net.mcreator.stelbalrun.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("stelbalrun", "main"),
        () -> PROTOCOL,
        PROTOCOL::equals,
        PROTOCOL::equals
    );

    public static void register() {
        // Ids are handed out in registration order from 0, so both sides must register messages in
        // the same order.
        int id = 0;
        CHANNEL.registerMessage(id++, ThrowBallPacket.class,
            ThrowBallPacket::encode, ThrowBallPacket::new, ThrowBallPacket::handle);
    }
}
