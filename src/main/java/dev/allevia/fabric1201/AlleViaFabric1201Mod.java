/*
 * Wires one recipe controller into the Fabric server lifecycle: server start loads and applies the
 * config, server stop clears the server reference, and command registration adds the reload
 * command.
 */
package dev.allevia.fabric1201;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;

public final class AlleViaFabric1201Mod implements ModInitializer {

	/**
	 * Built once per mod instance, pointing at allevia.properties inside the loader's config
	 * directory.
	 */
	private final Fabric1201RecipeController controller = new Fabric1201RecipeController(
		FabricLoader.getInstance().getConfigDir().resolve("allevia.properties")
	);

	@Override
	public void onInitialize() {
		ServerLifecycleEvents.SERVER_STARTED.register(controller::onServerStarted);
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> controller.onServerStopped());
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> controller.registerCommands(dispatcher));
	}
}
