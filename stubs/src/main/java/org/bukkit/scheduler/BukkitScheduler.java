// Stand-in for the Bukkit server API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long tick;
	private int lastId;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		// Rescheduling one Runnable replaces its earlier run, unlike Bukkit.
		tasks.put(task, tick + delay);
		return ++lastId;
	}

	/**
	 * Time advances only here.
	 */
	public void passTicks(long ticks) {
		for (long end = tick + ticks; tick < end;) {
			tick++;
			List<Runnable> due = new ArrayList<>();
			tasks.forEach((task, at) -> {
				if (at <= tick)
					due.add(task);
			});
			for (Runnable task : due) {
				tasks.remove(task);
				task.run();
			}
		}
	}
}
