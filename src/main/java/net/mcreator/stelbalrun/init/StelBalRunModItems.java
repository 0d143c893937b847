/*
 * Registers the ball item under the mod id; renderer and drop handler read it through
 * STELL_BALL.get().
 */
package net.mcreator.stelbalrun.init;

import net.mcreator.stelbalrun.item.StellBallItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class StelBalRunModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "stel_bal_run");
	public static final RegistryObject<Item> STELL_BALL = REGISTRY.register("stell_ball", StellBallItem::new);
}
