// Stand-in for Forge 47.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> {
	final ResourceLocation name;
	private final Supplier<? extends T> supplier;
	private T value;

	RegistryObject(ResourceLocation name, Supplier<? extends T> supplier) {
		this.name = name;
		this.supplier = supplier;
	}

	T create() { return value = supplier.get(); }

	public T get() {
		// Forge throws NullPointerException here, not IllegalStateException.
		if (value == null) throw new IllegalStateException("Registry Object not present: " + name);
		return value;
	}
}
