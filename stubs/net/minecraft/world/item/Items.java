// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.item;

public class Items {
	/**
	 * Each is a plain armor item with no slot or material.
	 */
	public static final Item f_42464_ = new ArmorItem(), f_42465_ = new ArmorItem(), f_42466_ = new ArmorItem(), f_42467_ = new ArmorItem();
	public static final Item f_42468_ = new ArmorItem(), f_42469_ = new ArmorItem(), f_42470_ = new ArmorItem(), f_42471_ = new ArmorItem();
	public static final Item f_42472_ = new ArmorItem(), f_42473_ = new ArmorItem(), f_42474_ = new ArmorItem(), f_42475_ = new ArmorItem();
	public static final Item f_42476_ = new ArmorItem(), f_42477_ = new ArmorItem(), f_42478_ = new ArmorItem(), f_42479_ = new ArmorItem();
}
