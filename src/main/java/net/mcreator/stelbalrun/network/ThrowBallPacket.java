/*
 * Carries a charge level and a chain-mode flag to the server, which builds a thrown ball from
 * them. The buffer constructor reads the fields in the order encode writes them. handle queues its
 * work through enqueueWork, and that work returns early if there is no sender or the main hand
 * holds no StellBallItem. Otherwise it spawns the projectile along the player's look vector, plays
 * a sound and empties the main hand.
 */
package net.mcreator.stelbalrun.network;

import java.util.function.Supplier;

import net.mcreator.stelbalrun.entity.StellBallProjectile;
import net.mcreator.stelbalrun.item.StellBallItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class ThrowBallPacket {
    private final int chargeLevel;
    private final boolean chainMode;

    public ThrowBallPacket(int chargeLevel, boolean chainMode) {
        this.chargeLevel = chargeLevel;
        this.chainMode   = chainMode;
    }

    public ThrowBallPacket(FriendlyByteBuf buf) {
        // The int must be read before the boolean to match encode.
        this.chargeLevel = buf.readInt();
        this.chainMode   = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(chargeLevel);
        buf.writeBoolean(chainMode);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            var held = player.m_21205_();
            if (!(held.m_41720_() instanceof StellBallItem)) return;

            // The sent level is clamped to 1–5 and speed is 1.8 per level. A sent 9 becomes 5 with
            // speed 9.0, and a sent 0 becomes 1 with speed 1.8.
            int level = Math.max(1, Math.min(5, chargeLevel));
            double speed = 1.8 * level;

            var proj = new StellBallProjectile(player.m_9236_(), player);
            proj.m_20256_(player.m_20154_().m_82490_(speed));

            proj.setChargeLevel(level);
            proj.setChainMode(chainMode);

            player.m_9236_().m_7967_(proj);

            player.m_9236_().m_6263_(null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11857_,
                SoundSource.PLAYERS, 1f, 0.6f);

            // The whole main-hand stack is replaced with the empty stack, not reduced by one.
            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            player.m_5810_();
        });
        // The packet is marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
