/*
 * Declares a deferred register for entity types under the mod id and registers the projectile
 * type, whose builder supplier runs only when the register is processed.
 */
package net.mcreator.stelbalrun.init;

import net.mcreator.stelbalrun.entity.StellBallProjectile;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class StelBalRunModEntities {
    /**
     * Matches the modid string used by the event subscribers and by the item register.
     */
    public static final String MODID = "stel_bal_run";

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);

    public static final RegistryObject<EntityType<StellBallProjectile>> STELL_BALL_PROJECTILE = ENTITY_TYPES.register("stell_ball_projectile", () ->
        EntityType.Builder.<StellBallProjectile>m_20704_(StellBallProjectile::new, MobCategory.MISC)
            .m_20699_(0.4f, 0.4f)
            .m_20702_(64)
            .m_20717_(1)
            .m_20712_(MODID + ":stell_ball_projectile")
    );
}
