// Stand-in for the game's server, under Forge 1.20.1 names: its world folder, pack repository and resource reload.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {

    private final Path world;
    private final PackRepository packRepository;

    public MinecraftServer(Path world) {
        this.world = world;
        this.packRepository = new PackRepository(world.resolve("datapacks"));
    }

    public Path m_129843_(LevelResource resource) {
        return world.resolve(resource.path);
    }

    public PackRepository m_129891_() {
        return packRepository;
    }

    public CompletableFuture<Void> m_129861_(Collection<String> selectedIds) {
        return packRepository.load(selectedIds);
    }

    /** Runs the task on the server thread: in the stand-in, at once. */
    public void execute(Runnable task) {
        task.run();
    }
}
