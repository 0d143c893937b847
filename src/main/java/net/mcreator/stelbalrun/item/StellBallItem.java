/*
 * Acts as a holdable ball that charges while the player keeps using it and spawns a
 * StellBallProjectile on the server when m_5551_ runs. The amount subtracted from the 72000 use
 * duration gives the hold time in ticks, which sets the projectile's launch speed and its charge
 * level. On the client, a hand-transform extension places the held ball and spins it faster the
 * longer the charge goes on. The spin angle and the last remaining-tick count are kept between
 * frames on that extension object.
 */
package net.mcreator.stelbalrun.item;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.function.Consumer;

import net.mcreator.stelbalrun.entity.StellBallProjectile;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class StellBallItem extends Item {

    public StellBallItem() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; }
    @Override public int     m_8105_(ItemStack stack) { return 72000; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        boolean mainIsStell = player.m_21205_().m_41720_() instanceof StellBallItem;
        boolean offIsStell = player.m_21206_().m_41720_() instanceof StellBallItem;
        // With a ball in both hands, only the main hand may start using it
        if (mainIsStell && offIsStell) {
            // An off-hand call in this case returns the m_19098_ result without calling m_6672_,
            // so only one ball charges at a time.
            if (hand != InteractionHand.MAIN_HAND) {
                return InteractionResultHolder.m_19098_(player.m_21120_(hand));
            }
        }
        player.m_6672_(hand);
        // Client and server return different result holders for the same use start.
        return world.f_46443_
                ? InteractionResultHolder.m_19090_(player.m_21120_(hand))
                : InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity le, int ticksLeft) {
        if (level.f_46443_ || !(le instanceof Player p)) return;
        // Ticks held is the duration minus the ticks left. For example, ticksLeft 71960 gives 40.
        int ticks = (m_8105_(stack) - ticksLeft);
        // Holds shorter than 2 ticks spawn nothing and leave the stack untouched.
        if (ticks < 2) return;

        StellBallProjectile proj = new StellBallProjectile(level, p);
        double yRad = Math.toRadians(p.m_146908_());
        double pRad = Math.toRadians(p.m_146909_());
        // These form a unit direction from yaw and pitch in degrees. Yaw 0 and pitch 0 give (0, 0,
        // 1), and pitch -90 gives vy = 1.
        double vx = -Math.sin(yRad) * Math.cos(pRad);
        double vy = -Math.sin(pRad);
        double vz =  Math.cos(yRad) * Math.cos(pRad);
        // Speed starts at 0.8 and gains 0.025 per tick. Forty ticks give 1.8, and the 2.2 cap is
        // reached at 56 ticks.
        float speed = Math.min(0.8f + ticks * 0.025f, 2.2f);
        proj.m_20334_(vx * speed, vy * speed, vz * speed);

        // Holds of 0–19 ticks give level 1, with one more level every 20 ticks up to 5 at 80
        // ticks. Forty ticks give level 3.
        int chargeLevel = Math.min(5, 1 + ticks / 20);
        proj.setChargeLevel(chargeLevel);
        level.m_7967_(proj);
        // The stack shrinks by one only after the projectile has been added to the level.
        stack.m_41774_(1);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return stack;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {

            // These fields live on the single extension object handed to the consumer, so every
            // call to the transform below reads and writes the same values.
            private float accumulatedAngle = 0f;
            private int   lastTicksRemaining = -1;

            @Override
            public boolean applyForgeHandTransform(
                    PoseStack poseStack,
                    LocalPlayer player,
                    HumanoidArm arm,
                    ItemStack  itemInHand,
                    float      partialTick,
                    float      equipProcess,
                    float      swingProcess
            ) {
                int side = (arm == HumanoidArm.RIGHT) ? 1 : -1;
                // The x offset is mirrored for the left arm through side.
                poseStack.m_252880_(side * 0.56f, -0.52f, -0.72f);

                if (player.m_6117_() && player.m_21211_() == itemInHand) {
                    int ticksRemaining = player.m_21212_();

                    // This is the charge time in ticks, with the partial tick added for smooth
                    // motion between ticks.
                    float chargeProgress = (72000f - ticksRemaining) + partialTick;

                    // Degrees per tick rise from 5 toward a 60 cap reached at 60 ticks of charge.
                    // For example, 30 ticks give 32.5.
                    float spinSpeed = Math.min(5f + (chargeProgress / 60f) * 55f, 60f);

                    float actualElapsed;
                    if (lastTicksRemaining == -1) {
                        // On the first frame of a use there is no earlier count, so only the
                        // partial tick advances the spin.
                        actualElapsed = partialTick;
                    } else {
                        actualElapsed = (lastTicksRemaining - ticksRemaining) + partialTick;
                        if (actualElapsed < 0f) actualElapsed = 0f;
                        // A negative gap, where remaining ticks went up, adds nothing. A gap above
                        // 2 ticks is cut to 1, so a long pause between frames cannot jump the
                        // angle.
                        if (actualElapsed > 2f) actualElapsed = 1f;
                    }
                    lastTicksRemaining = ticksRemaining;

                    // Taking the angle modulo 360 keeps it bounded while it accumulates.
                    accumulatedAngle = (accumulatedAngle + spinSpeed * actualElapsed) % 360f;

                    poseStack.m_252781_(Axis.f_252403_.m_252977_(-accumulatedAngle));

                } else {
                    // Resetting here means the next use starts its spin from zero with no previous
                    // count.
                    accumulatedAngle    = 0f;
                    lastTicksRemaining  = -1;
                }

                return true;
            }
        });
    }
}
