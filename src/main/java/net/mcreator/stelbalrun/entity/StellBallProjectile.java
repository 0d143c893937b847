/*
 * Drives a thrown ball through a per-update state machine keyed by Phase. It starts FLYING and
 * then lifts and damages a nearby living target, heals the owner's tamed pet, hits a series of
 * targets in chain mode, or speeds up the owner's vehicle. Every path ends in RETURNING, which
 * hands a new STELL_BALL item to a player owner and then calls m_146870_. The update method spins
 * the ball and spawns trail particles, then, when the level's f_46443_ is false, re-resolves
 * targets from saved UUIDs and grinds through any block the ball sits in. It then runs one tick
 * method for the current phase and, for moving phases, advances the ball in short ray-clipped
 * steps that bounce off blocks. The target, vehicle, hold point and counters are shared by all
 * phases and are saved to and loaded from a CompoundTag, so a reloaded ball resumes where it was.
 */
package net.mcreator.stelbalrun.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.mcreator.stelbalrun.init.StelBalRunModEntities;
import net.mcreator.stelbalrun.init.StelBalRunModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class StellBallProjectile extends Projectile {
	/**
	 * Upper bound on the length of the ball's own velocity, applied by clampVelocity after every
	 * steering change; chaining steers toward exactly this speed.
	 */
	private static final double MAX_SPEED = 2.5;
	/**
	 * Upper bound for the boosted horizontal speed of a vehicle that is not a horse with a saved
	 * speed.
	 */
	private static final double MAX_VEHICLE_SPEED = 2.0;

	/**
	 * Only FLYING, HOMING, CHAINING, RETURNING and VEHICLE_HOMING are moved by moveWithCollision;
	 * LIFTING, HOLDING, HEALING and VEHICLE_BOOSTING place the ball directly on an orbit around
	 * their entity.
	 */
	public enum Phase {
		FLYING, HOMING, LIFTING, HOLDING, CHAINING, HEALING, VEHICLE_HOMING, VEHICLE_BOOSTING, RETURNING
	}

	private Phase phase = Phase.FLYING;
	private LivingEntity target = null;
	/**
	 * The UUID is what gets saved; while target is null and this is set, each update looks the
	 * entity up again through the ServerLevel.
	 */
	private UUID targetUUID = null;
	private Entity vehicleTarget = null;
	private UUID vehicleTargetUUID = null;
	/**
	 * Counter shared by HOLDING, HEALING and VEHICLE_BOOSTING; it is reset to 0 before each of
	 * them starts.
	 */
	private int holdTicks = 0;
	private int homingTicks = 0;
	private static final int MAX_HOLD_TICKS = 100;
	private static final float LIFT_HEIGHT = 5.0F;
	/**
	 * Point LIFT_HEIGHT above the target's feet at the moment it was reached; LIFTING eases the
	 * target toward it and HOLDING pins it there.
	 */
	private Vec3 holdPosition = null;
	/**
	 * -1 means no horse speed is saved; restoreVehicleSpeed writes back only positive values.
	 */
	private double vehicleOriginalSpeed = -1.0;
	/**
	 * Scales trail particle count and the damage per hit; the setter keeps it in 1..5, while
	 * loading only enforces the lower bound.
	 */
	private int chargeLevel = 1;
	private boolean chainMode = false;
	private int chainHitCount = 0;
	private static final int MAX_CHAIN_HITS = 10;
	/**
	 * UUIDs already picked in chain mode, excluded by findNextChainTarget so no entity is chosen
	 * twice in one throw, including a target lost before it was reached.
	 */
	private List<UUID> chainedEntities = new ArrayList<>();
	/**
	 * Counts server updates; reaching 2400 sends the ball home, but only while it is still FLYING.
	 */
	private int totalTicks = 0;
	/**
	 * Break progress from 0 to 1 for the block the ball is inside; breakingBlockPos marks the
	 * block that has a crack stage sent for it.
	 */
	private float breakProgress = 0.0F;
	private BlockPos breakingBlockPos = null;
	/**
	 * Advanced 60 degrees per update and wrapped at 360, so it repeats every 6 updates.
	 */
	public float spinAngle = 0.0F;

	public StellBallProjectile(EntityType<? extends StellBallProjectile> type, Level level) {
		super(type, level);
		this.f_19794_ = true;
	}

	public StellBallProjectile(Level level, Player shooter) {
		super(StelBalRunModEntities.STELL_BALL_PROJECTILE.get(), level);
		this.m_5602_(shooter);
		// Starts the ball at the shooter's horizontal position and 0.1 below its m_20188_ height.
		this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
		this.f_19794_ = true;
	}

	public void setChargeLevel(int lvl) {
		// Clamps into 1..5; for example 0 becomes 1 and 7 becomes 5.
		this.chargeLevel = Math.max(1, Math.min(5, lvl));
	}

	public void setChainMode(boolean chain) {
		this.chainMode = chain;
	}

	public int getChargeLevel() {
		return this.chargeLevel;
	}

	/**
	 * Only ever shrinks the vector and keeps its direction: a velocity of length 5 is scaled by
	 * 2.5 / 5 = 0.5.
	 */
	private void clampVelocity() {
		Vec3 vel = this.m_20184_();
		double spd = vel.m_82553_();
		if (spd > MAX_SPEED) {
			this.m_20256_(vel.m_82490_(MAX_SPEED / spd));
		}
	}

	/**
	 * True only for a tamed TamableAnimal whose owner UUID matches the player owner's UUID;
	 * another player's pet counts as an enemy and gets lifted instead of healed.
	 */
	private boolean isOwnedByShooter(Entity e) {
		Entity owner = this.m_19749_();
		if (!(owner instanceof Player player)) {
			return false;
		} else if (e instanceof TamableAnimal tamed && tamed.m_21824_()) {
			UUID ownerId = tamed.m_21805_();
			return ownerId != null && ownerId.equals(player.m_20148_());
		} else {
			return false;
		}
	}

	/**
	 * Always forgets the vehicle afterwards, even when no speed was restored; it is called on
	 * every exit from the vehicle phases and on the high-velocity abort, so a horse is not left at
	 * triple speed.
	 */
	private void restoreVehicleSpeed() {
		if (this.vehicleTarget instanceof AbstractHorse horse && this.vehicleOriginalSpeed > 0.0) {
			horse.m_21051_(Attributes.f_22279_).m_22100_(this.vehicleOriginalSpeed);
		}
		this.vehicleOriginalSpeed = -1.0;
		this.vehicleTarget = null;
		this.vehicleTargetUUID = null;
	}

	protected void m_8097_() {
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Runs before the server-only branch, on both sides.
		this.spinAngle = (this.spinAngle + 60.0F) % 360.0F;
		this.spawnTrailParticles();
		if (!this.m_9236_().f_46443_) {
			// abnormal velocity: stop and head back to the owner
			if (this.m_20184_().m_82553_() > 5.0) {
				// The speed is restored here because the ball may have been boosting a horse when
				// it was stopped.
				this.m_20256_(Vec3.f_82478_);
				this.restoreVehicleSpeed();
				this.phase = Phase.RETURNING;
			} else {
				this.totalTicks++;
				if (this.totalTicks >= 2400 && this.phase == Phase.FLYING) {
					this.phase = Phase.RETURNING;
				}

				// After loading, target is null but targetUUID is set; if the lookup fails or
				// returns a non-living entity, target stays null and the phase methods treat that
				// as a lost target.
				if (this.target == null && this.targetUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
					Entity e = serverLevel.m_8791_(this.targetUUID);
					if (e instanceof LivingEntity le) {
						this.target = le;
					}
				}

				if (this.vehicleTarget == null && this.vehicleTargetUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
					this.vehicleTarget = serverLevel.m_8791_(this.vehicleTargetUUID);
				}

				// Decided before dispatch, so a phase that changes this update still moves by the
				// old phase; switching from HOMING to LIFTING zeroes the velocity first, so that
				// move does nothing.
				boolean inFlight = this.phase == Phase.FLYING || this.phase == Phase.HOMING
						|| this.phase == Phase.CHAINING || this.phase == Phase.RETURNING
						|| this.phase == Phase.VEHICLE_HOMING;
				if (inFlight) {
					this.checkStuckInBlock();
				}

				// the ball stays put while it is breaking a block
				if (this.breakProgress > 0.0F && this.breakingBlockPos != null) {
					// Skips both the phase logic and the movement, so the ball sits still until
					// the block breaks or it is no longer inside one.
					return;
				}

				// Drops a leftover crack stage, sending -1 as done everywhere else a broken or
				// abandoned block is released.
				if (this.breakingBlockPos != null && this.m_9236_() instanceof ServerLevel serverLevel) {
					serverLevel.m_6801_(this.m_19879_(), this.breakingBlockPos, -1);
					this.breakingBlockPos = null;
				}

				// Each tick method may set the phase that the next update will use.
				switch (this.phase) {
					case FLYING:
						this.tickFlying();
						break;
					case HOMING:
						this.tickHoming();
						break;
					case LIFTING:
						this.tickLifting();
						break;
					case HOLDING:
						this.tickHolding();
						break;
					case CHAINING:
						this.tickChaining();
						break;
					case HEALING:
						this.tickHealing();
						break;
					case VEHICLE_HOMING:
						this.tickVehicleHoming();
						break;
					case VEHICLE_BOOSTING:
						this.tickVehicleBoosting();
						break;
					case RETURNING:
						this.tickReturning();
				}

				// Non-flight phases have already positioned the ball themselves through m_6034_.
				if (inFlight && this.breakProgress <= 0.0F) {
					this.moveWithCollision();
				}
			}
		}
	}

	/**
	 * Applies only when the block at the ball's position is not m_60795_ and has a non-empty
	 * m_60812_ shape; otherwise any progress is reset.
	 */
	private void checkStuckInBlock() {
		BlockPos bpos = BlockPos.m_274561_(this.m_20185_(), this.m_20186_(), this.m_20189_());
		BlockState state = this.m_9236_().m_8055_(bpos);
		if (!state.m_60795_() && !state.m_60812_(this.m_9236_(), bpos).m_83281_()) {
			float hardness = state.m_60800_(this.m_9236_(), bpos);
			// A negative hardness cannot be ground down, so the ball stops, releases the crack
			// stage and returns.
			if (hardness < 0.0F) {
				if (this.breakingBlockPos != null && this.m_9236_() instanceof ServerLevel serverLevel) {
					serverLevel.m_6801_(this.m_19879_(), this.breakingBlockPos, -1);
				}

				this.breakProgress = 0.0F;
				this.breakingBlockPos = null;
				this.m_20256_(Vec3.f_82478_);
				this.phase = Phase.RETURNING;
			} else {
				// Progress per update is 1 / (hardness * 4), at least 0.01, and 1 for hardness 0.
				// Hardness 1.5 gives about 0.167, so 6 updates; hardness 50 gives 0.005, raised to
				// 0.01, so 100 updates.
				float progressPerTick = hardness <= 0.0F ? 1.0F : Math.max(0.01F, 1.0F / (hardness * 4.0F));
				this.breakProgress += progressPerTick;
				this.breakingBlockPos = bpos;
				if (this.m_9236_() instanceof ServerLevel serverLevel) {
					// Crack stage is progress * 10 capped at 9; for example, progress 0.5 sends
					// stage 5.
					serverLevel.m_6801_(this.m_19879_(), bpos, Math.min(9, (int) (this.breakProgress * 10.0F)));
					// Particles only on every third value of f_19797_ to limit the count.
					if (this.f_19797_ % 3 == 0) {
						serverLevel.m_8767_(
								new BlockParticleOption(ParticleTypes.f_123794_, state),
								this.m_20185_(),
								this.m_20186_(),
								this.m_20189_(),
								6,
								0.15,
								0.15,
								0.15,
								0.05
						);
					}
				}

				if (this.breakProgress >= 1.0F) {
					if (this.m_9236_() instanceof ServerLevel serverLevel) {
						serverLevel.m_6801_(this.m_19879_(), bpos, -1);
					}

					this.breakProgress = 0.0F;
					this.breakingBlockPos = null;
					// After the block goes, the ball is aimed at its owner at speed 0.8, or
					// stopped when there is no owner, and then returns.
					this.m_9236_().m_46961_(bpos, this.f_19796_.m_188499_());
					Entity owner = this.m_19749_();
					if (owner != null) {
						this.m_20256_(owner.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(0.8));
					} else {
						this.m_20256_(Vec3.f_82478_);
					}

					this.clampVelocity();
					this.phase = Phase.RETURNING;
				}
			}
		} else {
			// Leaving the block resets progress, so the next solid block starts from zero.
			if (this.breakingBlockPos != null && this.m_9236_() instanceof ServerLevel serverLevel) {
				serverLevel.m_6801_(this.m_19879_(), this.breakingBlockPos, -1);
			}

			this.breakProgress = 0.0F;
			this.breakingBlockPos = null;
		}
	}

	private void moveWithCollision() {
		Vec3 vel = this.m_20184_();
		// A squared speed under 1.0E-6 means no movement at all this update.
		if (!(vel.m_82556_() < 1.0E-6)) {
			// Each step is at most 0.4 long so the clips do not skip thin blocks: speed 2.5 gives
			// (int)(6.25) + 1 = 7 steps of about 0.357.
			int steps = Math.max(1, (int) (vel.m_82553_() / 0.4) + 1);
			Vec3 step = vel.m_82490_(1.0 / steps);
			Vec3 current = this.m_20182_();
			int stepIndex = 0;

			while (stepIndex < steps) {
				Vec3 next = current.m_82549_(step);
				BlockHitResult hit = this.m_9236_()
						.m_45547_(new ClipContext(current, next, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
				// On the first hit the velocity is reflected and the ball stops at the hit point;
				// the rest of this update's distance is dropped.
				if (hit.m_6662_() == HitResult.Type.BLOCK) {
					this.handleBlockHit(hit);
					current = hit.m_82450_();
					this.m_6034_(current.f_82479_, current.f_82480_, current.f_82481_);
					break;
				}

				current = next;
				stepIndex++;
			}

			this.m_6034_(current.f_82479_, current.f_82480_, current.f_82481_);
		}
	}

	/**
	 * Mirrors the velocity component on the axis of the struck face: a floor hit turns (0.5, -1,
	 * 0) into (0.5, 1, 0), so the speed is unchanged.
	 */
	private void handleBlockHit(BlockHitResult hit) {
		Vec3 vel = this.m_20184_();
		Direction face = hit.m_82434_();
		Vec3 reflected = switch (face.m_122434_()) {
			case X -> new Vec3(-vel.f_82479_, vel.f_82480_, vel.f_82481_);
			case Y -> new Vec3(vel.f_82479_, -vel.f_82480_, vel.f_82481_);
			case Z -> new Vec3(vel.f_82479_, vel.f_82480_, -vel.f_82481_);
		};
		this.m_20256_(reflected);
		this.clampVelocity();
		BlockPos pos = hit.m_82425_();
		BlockState state = this.m_9236_().m_8055_(pos);
		if (!state.m_60795_()) {
			// Plays the block's own sound at 0.8 of its volume and between 0.85 and 1.15 of its
			// pitch.
			SoundType sound = state.m_60827_();
			this.m_9236_()
					.m_5594_(
							null,
							pos,
							sound.m_56775_(),
							SoundSource.BLOCKS,
							sound.m_56773_() * 0.8F,
							sound.m_56774_() * (0.85F + this.f_19796_.m_188501_() * 0.3F)
					);
			if (this.m_9236_() instanceof ServerLevel serverLevel) {
				serverLevel.m_8767_(
						new BlockParticleOption(ParticleTypes.f_123794_, state),
						hit.m_82450_().f_82479_,
						hit.m_82450_().f_82480_,
						hit.m_82450_().f_82481_,
						15,
						0.05,
						0.05,
						0.05,
						0.15
				);
			}
		}
	}

	private void tickFlying() {
		Entity owner = this.m_19749_();
		// Checked first, so a mounted owner with m_146909_ above 45 sends the ball to the vehicle
		// even when targets are nearby.
		if (owner instanceof Player player && player.m_20159_()) {
			Entity vehicle = player.m_20202_();
			if (player.m_146909_() > 45.0F && vehicle != null) {
				this.vehicleTarget = vehicle;
				this.vehicleTargetUUID = vehicle.m_20148_();
				this.phase = Phase.VEHICLE_HOMING;
				return;
			}
		}

		if (this.chainMode) {
			// Chain mode searches 20 around the ball; the first pick is added to chainedEntities
			// before it is hit, but chainHitCount only rises on contact.
			LivingEntity first = this.findNextChainTarget(20.0);
			if (first != null) {
				this.target = first;
				this.targetUUID = first.m_20148_();
				this.chainedEntities.add(first.m_20148_());
				this.phase = Phase.CHAINING;
				return;
			}
		} else {
			// Outside chain mode only entities within 3.5 are picked, and this can include the
			// owner's own pets, which then get healed.
			LivingEntity nearest = this.findNearestTarget(3.5);
			if (nearest != null) {
				this.target = nearest;
				this.targetUUID = nearest.m_20148_();
				this.homingTicks = 0;
				this.phase = Phase.HOMING;
				return;
			}
		}

		// With nothing to chase, the ball returns once it is more than 32 from its owner.
		if (owner != null && this.m_20270_(owner) > 32.0F) {
			this.phase = Phase.RETURNING;
		}
	}

	private void tickHoming() {
		if (this.target != null && this.target.m_6084_()) {
			this.homingTicks++;
			// Aims at the target's mid-height.
			Vec3 toTarget = this.target.m_20182_().m_82520_(0.0, this.target.m_20206_() / 2.0, 0.0).m_82546_(this.m_20182_());
			double dist = toTarget.m_82553_();
			// Steering strength grows from 0.15 by 0.006 per update and caps at 0.5: 0.21 at
			// update 10, with the cap reached near update 59.
			float lerpFactor = (float) Math.min(0.5, 0.15 + this.homingTicks * 0.006);
			this.m_20256_(this.m_20184_().m_165921_(toTarget.m_82541_().m_82490_(1.8), lerpFactor));
			this.clampVelocity();
			// After 60 updates the velocity is replaced by a straight line to the target of length
			// min(dist, 1.5), so the ball cannot keep circling it.
			if (this.homingTicks > 60 && dist > 0.1) {
				this.m_20256_(toTarget.m_82541_().m_82490_(Math.min(dist, 1.5)));
			}

			// Gives up after 120 updates of homing.
			if (this.homingTicks > 120) {
				this.phase = Phase.RETURNING;
				return;
			}

			// Within 1.2 the ball switches to healing for the owner's pet or lifting for anything
			// else; both counters are reset first.
			if (dist < 1.2) {
				this.homingTicks = 0;
				this.holdTicks = 0;
				if (this.isOwnedByShooter(this.target)) {
					this.phase = Phase.HEALING;
				} else {
					this.holdPosition = new Vec3(this.target.m_20185_(), this.target.m_20186_() + LIFT_HEIGHT, this.target.m_20189_());
					this.m_20256_(Vec3.f_82478_);
					this.phase = Phase.LIFTING;
				}
			}
		} else {
			this.phase = Phase.RETURNING;
		}
	}

	private void tickLifting() {
		if (this.target == null || !this.target.m_6084_() || this.holdPosition == null) {
			this.phase = Phase.RETURNING;
		} else {
			Vec3 current = this.target.m_20182_();
			// Moves the target 12% of the remaining way each update, so the gap shrinks by 0.88
			// per update: 5 down to 0.35 takes about 21 updates.
			Vec3 lerped = current.m_165921_(this.holdPosition, 0.12);
			this.target.m_6034_(lerped.f_82479_, lerped.f_82480_, lerped.f_82481_);
			// The target's velocity and f_19789_ are zeroed every update while it is carried.
			this.target.m_20256_(Vec3.f_82478_);
			this.target.f_19789_ = 0.0F;
			double angle = this.f_19797_ * 0.2;
			this.m_6034_(
					this.target.m_20185_() + Math.sin(angle),
					this.target.m_20186_() + this.target.m_20206_(),
					this.target.m_20189_() + Math.cos(angle)
			);
			// The check uses the position from before this update's move, so it can take one extra
			// update.
			if (current.m_82554_(this.holdPosition) < 0.35) {
				this.holdTicks = 0;
				this.phase = Phase.HOLDING;
			}
		}
	}

	private void tickHolding() {
		if (this.target == null || !this.target.m_6084_() || this.holdPosition == null) {
			this.phase = Phase.RETURNING;
		} else {
			this.holdTicks++;
			this.target.m_6034_(this.holdPosition.f_82479_, this.holdPosition.f_82480_, this.holdPosition.f_82481_);
			this.target.m_20256_(Vec3.f_82478_);
			this.target.f_19789_ = 0.0F;
			// The ball circles the hold point at radius 1.2, at half the target's height.
			double angle = this.f_19797_ * 0.35;
			this.m_6034_(
					this.holdPosition.f_82479_ + Math.sin(angle) * 1.2,
					this.holdPosition.f_82480_ + this.target.m_20206_() * 0.5,
					this.holdPosition.f_82481_ + Math.cos(angle) * 1.2
			);
			this.m_20256_(Vec3.f_82478_);
			// Every 10th update f_19802_ is zeroed and 1 * chargeLevel damage is dealt; over
			// MAX_HOLD_TICKS that is 10 hits, for example 30 at charge 3.
			if (this.holdTicks % 10 == 0) {
				this.target.f_19802_ = 0;
				this.target.m_6469_(this.m_9236_().m_269111_().m_269425_(), 1.0F * this.chargeLevel);
			}

			// Releases the target by clearing the references, which stops the pinning, and then
			// returns.
			if (this.holdTicks >= MAX_HOLD_TICKS) {
				this.target = null;
				this.targetUUID = null;
				this.holdPosition = null;
				this.phase = Phase.RETURNING;
			}
		}
	}

	private void tickChaining() {
		// A lost target is replaced only while fewer than MAX_CHAIN_HITS hits have landed.
		if (this.target == null || !this.target.m_6084_()) {
			LivingEntity next = this.findNextChainTarget(20.0);
			if (next != null && this.chainHitCount < MAX_CHAIN_HITS) {
				this.target = next;
				this.targetUUID = next.m_20148_();
				this.chainedEntities.add(next.m_20148_());
			} else {
				this.phase = Phase.RETURNING;
				return;
			}
		}

		Vec3 aimPoint = this.target.m_20182_().m_82520_(0.0, this.target.m_20206_() / 2.0, 0.0);
		Vec3 toTarget = aimPoint.m_82546_(this.m_20182_()).m_82541_();
		// Steers toward the target's mid-height at MAX_SPEED with strength 0.3.
		this.m_20256_(this.m_20184_().m_165921_(toTarget.m_82490_(MAX_SPEED), 0.3));
		this.clampVelocity();
		// Contact within 1.0 deals 3 * chargeLevel after zeroing f_19802_; ten hits at charge 5
		// total up to 150.
		if (aimPoint.m_82554_(this.m_20182_()) < 1.0) {
			this.target.f_19802_ = 0;
			this.target.m_6469_(this.m_9236_().m_269111_().m_269425_(), 3.0F * this.chargeLevel);
			this.chainHitCount++;
			if (this.m_9236_() instanceof ServerLevel serverLevel) {
				serverLevel.m_8767_(
						ParticleTypes.f_123797_,
						this.target.m_20185_(),
						this.target.m_20186_() + 1.0,
						this.target.m_20189_(),
						20,
						0.4,
						0.4,
						0.4,
						0.15
				);
			}

			if (this.chainHitCount >= MAX_CHAIN_HITS) {
				this.phase = Phase.RETURNING;
			} else {
				// The next target is picked at once, so the ball turns on the same update it lands
				// a hit.
				LivingEntity next = this.findNextChainTarget(20.0);
				if (next == null) {
					this.phase = Phase.RETURNING;
				} else {
					this.target = next;
					this.targetUUID = next.m_20148_();
					this.chainedEntities.add(next.m_20148_());
				}
			}
		}
	}

	private void tickHealing() {
		if (this.target != null && this.target.m_6084_()) {
			this.holdTicks++;
			// Orbits radius 1.2, 0.3 above the target's head.
			double angle = this.f_19797_ * 0.4;
			this.m_6034_(
					this.target.m_20185_() + Math.sin(angle) * 1.2, this.target.m_20186_() + this.target.m_20206_() + 0.3, this.target.m_20189_() + Math.cos(angle) * 1.2
			);
			this.m_20256_(Vec3.f_82478_);
			// Calls m_5634_(1.0F) every 4th update; before 50 that is updates 4 through 48, 12
			// calls in all.
			if (this.holdTicks % 4 == 0) {
				this.target.m_5634_(1.0F);
				if (this.m_9236_() instanceof ServerLevel serverLevel) {
					serverLevel.m_8767_(
							ParticleTypes.f_123750_,
							this.target.m_20185_(),
							this.target.m_20186_() + this.target.m_20206_(),
							this.target.m_20189_(),
							3,
							0.4,
							0.3,
							0.4,
							0.05
					);
				}
			}

			if (this.holdTicks >= 50) {
				this.target = null;
				this.targetUUID = null;
				this.phase = Phase.RETURNING;
			}
		} else {
			this.target = null;
			this.targetUUID = null;
			this.phase = Phase.RETURNING;
		}
	}

	private void tickVehicleHoming() {
		if (this.vehicleTarget != null && this.vehicleTarget.m_6084_()) {
			Vec3 toVehicle = this.vehicleTarget
					.m_20182_()
					.m_82520_(0.0, this.vehicleTarget.m_20206_() / 2.0, 0.0)
					.m_82546_(this.m_20182_())
					.m_82541_();
			// Steers toward the vehicle's mid-height at speed 2.0 with strength 0.3.
			this.m_20256_(this.m_20184_().m_165921_(toVehicle.m_82490_(2.0), 0.3));
			this.clampVelocity();
			if (this.m_20270_(this.vehicleTarget) < 2.5) {
				// Only a horse gets its speed attribute tripled, with the base value saved for
				// restoreVehicleSpeed; other vehicles are boosted through their velocity in
				// tickVehicleBoosting.
				if (this.vehicleTarget instanceof AbstractHorse horse) {
					this.vehicleOriginalSpeed = horse.m_21051_(Attributes.f_22279_).m_22115_();
					horse.m_21051_(Attributes.f_22279_).m_22100_(this.vehicleOriginalSpeed * 3.0);
				}

				this.holdTicks = 0;
				this.m_20256_(Vec3.f_82478_);
				this.phase = Phase.VEHICLE_BOOSTING;
			}
		} else {
			this.phase = Phase.RETURNING;
		}
	}

	private void tickVehicleBoosting() {
		if (this.vehicleTarget != null && this.vehicleTarget.m_6084_()) {
			this.holdTicks++;
			if (this.vehicleTarget instanceof AbstractHorse horse && this.vehicleOriginalSpeed > 0.0) {
				// Re-applied every update while boosting lasts.
				horse.m_21051_(Attributes.f_22279_).m_22100_(this.vehicleOriginalSpeed * 3.0);
			} else {
				Vec3 vel = this.vehicleTarget.m_20184_();
				double horizSpd = Math.sqrt(vel.f_82479_ * vel.f_82479_ + vel.f_82481_ * vel.f_82481_);
				// Ignores horizontal speeds of 0.05 or less, which also avoids dividing by a
				// near-zero speed. A speed of 1.0 becomes 1.08; 1.9 would become 2.052 and is
				// capped to 2.0. Vertical speed is left alone.
				if (horizSpd > 0.05) {
					double boosted = Math.min(horizSpd * 1.08, MAX_VEHICLE_SPEED);
					double scale = boosted / horizSpd;
					this.vehicleTarget.m_20334_(vel.f_82479_ * scale, vel.f_82480_, vel.f_82481_ * scale);
				}
			}

			// Calls m_5634_(1.0F) on a living vehicle every 20th update, 5 times over
			// MAX_HOLD_TICKS.
			if (this.holdTicks % 20 == 0 && this.vehicleTarget instanceof LivingEntity le) {
				le.m_5634_(1.0F);
				if (this.m_9236_() instanceof ServerLevel serverLevel) {
					serverLevel.m_8767_(
							ParticleTypes.f_123750_,
							this.vehicleTarget.m_20185_(),
							this.vehicleTarget.m_20186_() + this.vehicleTarget.m_20206_(),
							this.vehicleTarget.m_20189_(),
							3,
							0.3,
							0.3,
							0.3,
							0.05
					);
				}
			}

			double angle = this.f_19797_ * 0.35;
			this.m_6034_(
					this.vehicleTarget.m_20185_() + Math.sin(angle) * 1.5,
					this.vehicleTarget.m_20186_() + this.vehicleTarget.m_20206_() + 0.5,
					this.vehicleTarget.m_20189_() + Math.cos(angle) * 1.5
			);
			this.m_20256_(Vec3.f_82478_);
			// After MAX_HOLD_TICKS the horse speed is restored before returning.
			if (this.holdTicks >= MAX_HOLD_TICKS) {
				this.restoreVehicleSpeed();
				this.phase = Phase.RETURNING;
			}
		} else {
			this.restoreVehicleSpeed();
			this.phase = Phase.RETURNING;
		}
	}

	private void tickReturning() {
		Entity owner = this.m_19749_();
		if (owner == null) {
			// With no owner there is no one to fly back to, so m_146870_ is called at once.
			this.m_146870_();
		} else {
			// Steers toward a point 1.2 above the owner at speed 1.4 with strength 0.15.
			Vec3 toOwner = owner.m_20182_().m_82520_(0.0, 1.2, 0.0).m_82546_(this.m_20182_()).m_82541_();
			this.m_20256_(this.m_20184_().m_165921_(toOwner.m_82490_(1.4), 0.15));
			this.clampVelocity();
			if (this.m_20270_(owner) < 1.5) {
				if (owner instanceof Player player && !this.m_9236_().f_46443_) {
					ItemStack toGive = new ItemStack(StelBalRunModItems.STELL_BALL.get());
					// The item goes into an empty main hand; otherwise into the inventory, or
					// through m_36176_ when adding fails. An owner that is not a player gets no
					// item.
					if (player.m_21205_().m_41619_()) {
						player.m_21008_(InteractionHand.MAIN_HAND, toGive);
					} else {
						if (!player.m_150109_().m_36054_(toGive)) player.m_36176_(toGive, false);
					}
				}

				this.m_146870_();
			}
		}
	}

	/**
	 * Candidates lie inside the ball's bounding box grown by radius on every axis, a cube and not
	 * a sphere. The owner, its vehicle, entities whose m_6084_ is false, players with m_7500_ true
	 * and already chained entities are skipped. The closest by m_20270_ wins, or null if there is
	 * none.
	 */
	private LivingEntity findNextChainTarget(double radius) {
		Entity owner = this.m_19749_();
		Entity ownerVehicle = owner instanceof Player player ? player.m_20202_() : null;
		AABB box = this.m_20191_().m_82400_(radius);
		List<LivingEntity> list = this.m_9236_()
				.m_6443_(
						LivingEntity.class,
						box,
						e -> e != owner
								&& e.m_6084_() && e != ownerVehicle
								&& (!(e instanceof Player player) || !player.m_7500_())
								&& !this.chainedEntities.contains(e.m_20148_())
				);
		return list.stream().min(Comparator.comparingDouble(this::m_20270_)).orElse(null);
	}

	/**
	 * Same filter as findNextChainTarget without the chained exclusion.
	 */
	private LivingEntity findNearestTarget(double radius) {
		Entity owner = this.m_19749_();
		Entity ownerVehicle = owner instanceof Player player ? player.m_20202_() : null;
		AABB box = this.m_20191_().m_82400_(radius);
		List<LivingEntity> list = this.m_9236_()
				.m_6443_(
						LivingEntity.class,
						box,
						e -> e != owner && e.m_6084_() && e != ownerVehicle && (!(e instanceof Player player) || !player.m_7500_())
				);
		return list.stream().min(Comparator.comparingDouble(this::m_20270_)).orElse(null);
	}

	private void spawnTrailParticles() {
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			// Charge 1 gives 6 particles and charge 5 gives 14, each offset up to 0.125 on each
			// axis.
			int count = 4 + this.chargeLevel * 2;

			for (int i = 0; i < count; i++) {
				double ox = (this.f_19796_.m_188500_() - 0.5) * 0.25;
				double oy = (this.f_19796_.m_188500_() - 0.5) * 0.25;
				double oz = (this.f_19796_.m_188500_() - 0.5) * 0.25;
				serverLevel.m_8767_(ParticleTypes.f_123797_, this.m_20185_() + ox, this.m_20186_() + oy, this.m_20189_() + oz, 1, 0.0, 0.0, 0.0, 0.05);
			}
		}
	}

	public boolean m_20068_() {
		return true;
	}

	public boolean m_6783_(double distSqr) {
		// True for squared distances below 4096, that is, distances under 64.
		return distSqr < 4096.0;
	}

	/**
	 * Saves the phase by name. UUIDs and the hold point are written only when present, and the
	 * chain list as a sub-tag with a count and keys e0, e1, and so on. Live entity references,
	 * break progress and spinAngle are not written.
	 */
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128359_("phase", this.phase.name());
		tag.m_128405_("holdTicks", this.holdTicks);
		tag.m_128405_("homingTicks", this.homingTicks);
		tag.m_128405_("chargeLevel", this.chargeLevel);
		tag.m_128379_("chainMode", this.chainMode);
		tag.m_128405_("chainHitCount", this.chainHitCount);
		tag.m_128405_("totalTicks", this.totalTicks);
		tag.m_128347_("vehicleOriginalSpeed", this.vehicleOriginalSpeed);
		if (this.targetUUID != null) {
			tag.m_128362_("targetUUID", this.targetUUID);
		}

		if (this.vehicleTargetUUID != null) {
			tag.m_128362_("vehicleTargetUUID", this.vehicleTargetUUID);
		}

		if (this.holdPosition != null) {
			tag.m_128347_("hpx", this.holdPosition.f_82479_);
			tag.m_128347_("hpy", this.holdPosition.f_82480_);
			tag.m_128347_("hpz", this.holdPosition.f_82481_);
		}

		CompoundTag chainTag = new CompoundTag();
		chainTag.m_128405_("count", this.chainedEntities.size());

		for (int i = 0; i < this.chainedEntities.size(); i++) {
			chainTag.m_128362_("e" + i, this.chainedEntities.get(i));
		}

		tag.m_128365_("chainedEntities", chainTag);
	}

	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		try {
			// An unknown or missing phase name leaves the current phase unchanged.
			this.phase = Phase.valueOf(tag.m_128461_("phase"));
		} catch (Exception e) {
		}

		this.holdTicks = tag.m_128451_("holdTicks");
		this.homingTicks = tag.m_128451_("homingTicks");
		this.chargeLevel = Math.max(1, tag.m_128451_("chargeLevel"));
		this.chainMode = tag.m_128471_("chainMode");
		this.chainHitCount = tag.m_128451_("chainHitCount");
		this.totalTicks = tag.m_128451_("totalTicks");
		this.vehicleOriginalSpeed = tag.m_128459_("vehicleOriginalSpeed");
		if (tag.m_128403_("targetUUID")) {
			this.targetUUID = tag.m_128342_("targetUUID");
		}

		if (tag.m_128403_("vehicleTargetUUID")) {
			this.vehicleTargetUUID = tag.m_128342_("vehicleTargetUUID");
		}

		// The hold point is rebuilt only when hpx exists; hpy and hpz are read alongside it.
		if (tag.m_128441_("hpx")) {
			this.holdPosition = new Vec3(tag.m_128459_("hpx"), tag.m_128459_("hpy"), tag.m_128459_("hpz"));
		}

		if (tag.m_128441_("chainedEntities")) {
			CompoundTag chainTag = tag.m_128469_("chainedEntities");
			// The list is replaced only when the sub-tag exists, and missing eN entries are
			// skipped.
			this.chainedEntities = new ArrayList<>();
			int count = chainTag.m_128451_("count");

			for (int i = 0; i < count; i++) {
				if (chainTag.m_128403_("e" + i)) {
					this.chainedEntities.add(chainTag.m_128342_("e" + i));
				}
			}
		}
	}

	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}
}
