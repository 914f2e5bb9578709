// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
	private ItemStack[] contents = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		// Drops items past 36; Bukkit rejects longer arrays.
		contents = Arrays.copyOf(items, 36);
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armor = Arrays.copyOf(items, 4);
	}
}
