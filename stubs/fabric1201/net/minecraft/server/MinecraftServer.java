// Stand-in for the game's server, under Fabric 1.20.1 names: its world folder, pack repository and resource reload.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_3283;
import net.minecraft.class_5218;

public class MinecraftServer {

	private final Path world;
	private final class_3283 packRepository;

	public MinecraftServer(Path world) {
		this.world = world;
		this.packRepository = new class_3283(world.resolve("datapacks"));
	}

	public Path method_27050(class_5218 resource) {
		return world.resolve(resource.path);
	}

	public class_3283 method_3836() {
		return packRepository;
	}

	public CompletableFuture<Void> method_29439(Collection<String> selectedIds) {
		return packRepository.load(selectedIds);
	}

	/** Runs the task on the server thread: in the stand-in, at once. */
	public void execute(Runnable task) {
		task.run();
	}
}
