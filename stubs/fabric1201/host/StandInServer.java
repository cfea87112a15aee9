// Stand-in for a Fabric 1.20.1 dedicated server: loads the mod as Fabric Loader does and fires Fabric API's events.
package host;

import java.nio.file.Path;

import dev.allevia.fabric1201.AlleViaFabric1201Mod;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;
import net.minecraft.server.MinecraftServer;

public final class StandInServer extends Host<class_2168> {

	/** The folder under data/NS that this game reads recipes from. */
	public static final String RECIPES = "recipes";

	private final MinecraftServer server;

	public StandInServer(Path gameDir) throws Exception {
		FabricLoader.getInstance().gameDir = gameDir;
		// Fabric API events cannot drop listeners; this stub clears them so each new server
		// registers the mod afresh.
		ServerLifecycleEvents.SERVER_STARTED.clear();
		ServerLifecycleEvents.SERVER_STOPPED.clear();
		CommandRegistrationCallback.EVENT.clear();
		new AlleViaFabric1201Mod().onInitialize();
		server = new MinecraftServer(gameDir.resolve("world"));
		CommandRegistrationCallback.EVENT.invokeAll(callback -> callback.register(dispatcher, new class_7157(), class_2170.class_5364.DEDICATED));
	}

	@Override
	public void start() {
		ServerLifecycleEvents.SERVER_STARTED.invokeAll(listener -> listener.onServerStarted(server));
	}

	@Override
	public void stop() {
		ServerLifecycleEvents.SERVER_STOPPED.invokeAll(listener -> listener.onServerStopped(server));
	}

	@Override
	protected class_2168 source(int permissionLevel) {
		return new class_2168(permissionLevel);
	}

	@Override
	protected Packs packs() {
		return server.method_3836();
	}

	public static void main(String[] args) throws Exception {
		console(new StandInServer(gameDir(args)));
	}
}
