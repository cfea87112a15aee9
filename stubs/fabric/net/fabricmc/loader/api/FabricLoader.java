// Stand-in for Fabric Loader's FabricLoader: the game folder the stand-in server points it at.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {

	private static final FabricLoader INSTANCE = new FabricLoader();

	/** Set by the stand-in server. */
	public Path gameDir;

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return gameDir.resolve("config");
	}
}
