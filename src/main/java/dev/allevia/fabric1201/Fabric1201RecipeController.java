/*
 * Turns a properties config into a generated datapack and keeps the server's pack selection in
 * step with it. Server start and the rf2l reload command both load the config, then write
 * pack.mcmeta and one recipe JSON, or delete the pack folder when the config is disabled. They
 * then ask the server to reload with the pack selected or dropped. The server reference and the
 * last written config are mutable state shared by these paths.
 */
package dev.allevia.fabric1201;

import com.mojang.brigadier.CommandDispatcher;

import dev.allevia.core.ConfigValidationException;
import dev.allevia.core.FileSystemUtils;
import dev.allevia.core.PackMetadataRenderer;
import dev.allevia.core.RecipeConfig;
import dev.allevia.core.RecipeConfigRepository;
import dev.allevia.core.RecipeJsonRenderer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3283;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class Fabric1201RecipeController {

	private static final Logger LOGGER = LoggerFactory.getLogger(Fabric1201RecipeController.class);
	private static final int DATA_PACK_FORMAT = 15;

	private final RecipeConfigRepository configRepository = new RecipeConfigRepository();
	private final Path configFile;

	/**
	 * Set on start and cleared on stop; while null, applyConfig only tells a command caller that
	 * the server is not ready.
	 */
	private MinecraftServer server;
	/**
	 * Replaced only after files are written; startup falls back to it, so a first start whose load
	 * fails uses DEFAULT.
	 */
	private RecipeConfig activeConfig = RecipeConfig.DEFAULT;

	Fabric1201RecipeController(Path configFile) {
		this.configFile = configFile;
	}

	void onServerStarted(MinecraftServer server) {
		this.server = server;
		RecipeConfig loadedConfig = loadConfigOrFallback();
		applyConfig(loadedConfig, null);
	}

	void onServerStopped() {
		server = null;
	}

	void registerCommands(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(
			class_2170.method_9247("rf2l")
				.requires(source -> source.method_9259(2))
				.then(class_2170.method_9247("reload").executes(context -> reload(context.getSource())))
		);
	}

	private int reload(class_2168 source) {
		RecipeConfig reloadedConfig;
		try {
			// A failed reload leaves activeConfig and the written pack untouched and reports the
			// error to the caller.
			reloadedConfig = configRepository.loadOrCreate(configFile);
		} catch (IOException | ConfigValidationException exception) {
			source.method_9213(class_2561.method_43470("Config reload failed: " + exception.getMessage()));
			source.method_9213(class_2561.method_43470("The previous recipe configuration is still active."));
			// The command returns 0 only for a load failure; it returns 1 even if writing or the
			// asynchronous pack reload later fails.
			return 0;
		}

		applyConfig(reloadedConfig, source);
		return 1;
	}

	private RecipeConfig loadConfigOrFallback() {
		try {
			return configRepository.loadOrCreate(configFile);
		} catch (IOException | ConfigValidationException exception) {
			LOGGER.error("Failed to load config. Falling back to defaults.", exception);
			// Returns the last applied config, which is DEFAULT only if none was applied earlier
			// in this process.
			return activeConfig;
		}
	}

	private void applyConfig(RecipeConfig recipeConfig, class_2168 source) {
		MinecraftServer currentServer = this.server;
		if (currentServer == null) {
			if (source != null) {
				source.method_9213(class_2561.method_43470("The dedicated server is not ready yet."));
			}
			return;
		}

		try {
			writeDatapack(currentServer, recipeConfig);
			// Set once the files are on disk and before the asynchronous reload, so a later reload
			// rejection does not revert it.
			activeConfig = recipeConfig;
		} catch (IOException exception) {
			LOGGER.error("Failed to write datapack files.", exception);
			if (source != null) {
				source.method_9213(class_2561.method_43470("Recipe reload failed while writing datapack files."));
			}
			return;
		}

		// Skipped when writing fails, so the server keeps its previous pack selection.
		reloadDatapacks(currentServer, recipeConfig.enabled(), source);
	}

	private void writeDatapack(MinecraftServer currentServer, RecipeConfig recipeConfig) throws IOException {
		Path datapackRoot = currentServer.method_27050(class_5218.field_24186).resolve("allevia");
		// Disabling removes the whole allevia folder so the rescan in reloadDatapacks no longer
		// lists it.
		if (!recipeConfig.enabled()) {
			FileSystemUtils.deleteRecursively(datapackRoot);
			return;
		}

		Path recipeFile = datapackRoot
			.resolve("data")
			.resolve("allevia")
			.resolve("recipes")
			.resolve("rotten_flesh_to_leather.json");

		Files.createDirectories(recipeFile.getParent());
		Files.writeString(
			datapackRoot.resolve("pack.mcmeta"),
			PackMetadataRenderer.render("Rotten Flesh Into Leather server datapack", DATA_PACK_FORMAT),
			StandardCharsets.UTF_8
		);
		Files.writeString(
			recipeFile,
			RecipeJsonRenderer.render(recipeConfig.toRecipeSpec()),
			StandardCharsets.UTF_8
		);
	}

	private void reloadDatapacks(MinecraftServer currentServer, boolean shouldEnablePack, class_2168 source) {
		class_3283 packRepository = currentServer.method_3836();
		// Rescan so a freshly written or deleted pack folder is picked up.
		packRepository.method_14445();

		// The copy keeps the selection order; removing and then re-adding moves the pack last,
		// e.g. [vanilla, file/allevia, file/x] becomes [vanilla, file/x, file/allevia].
		LinkedHashSet<String> selectedIds = new LinkedHashSet<>(packRepository.method_29210());
		selectedIds.remove("file/allevia");
		// Added only if the rescan found the folder, so a disabled (deleted) pack stays
		// deselected.
		if (shouldEnablePack && packRepository.method_29206().contains("file/allevia")) {
			selectedIds.add("file/allevia");
		}

		CompletableFuture<Void> reloadFuture = currentServer.method_29439(selectedIds);
		// The future may complete on another thread; currentServer.execute hands the logging and
		// messages back to the server's task queue.
		reloadFuture.whenComplete((unused, throwable) -> currentServer.execute(() -> {
			if (throwable != null) {
				LOGGER.error("Minecraft resource reload failed.", throwable);
				if (source != null) {
					source.method_9213(class_2561.method_43470("Minecraft rejected the generated datapack. Check the server logs."));
				}
				return;
			}

			if (source != null) {
				source.method_9226(() -> class_2561.method_43470("Rotten Flesh Into Leather recipe reloaded."), true);
			}
		}));
	}
}
