/*
 * Runs when Forge constructs the mod, handing the mod event bus to the item and entity registers
 * and then calling ModNetwork.register().
 */
package net.mcreator.stelbalrun;

import net.mcreator.stelbalrun.init.StelBalRunModEntities;
import net.mcreator.stelbalrun.init.StelBalRunModItems;
import net.mcreator.stelbalrun.network.ModNetwork;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(StelBalRunMod.MODID)
public class StelBalRunMod {
	/**
	 * StelBalRunModEntityRenderers repeats this id as a literal.
	 */
	public static final String MODID = "stel_bal_run";

	public StelBalRunMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		StelBalRunModItems.REGISTRY.register(bus);
		StelBalRunModEntities.ENTITY_TYPES.register(bus);
		ModNetwork.register();
	}
}
