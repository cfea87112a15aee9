/*
 * Builds a small server datapack from a properties config and makes the running server load it. On
 * server start and on the /rf2l reload command, the config is loaded and then applied. Applying
 * writes pack.mcmeta and one recipe JSON under the world's datapacks/allevia folder, or deletes
 * that folder when the recipe is disabled. It then rescans the pack repository and reloads
 * resources with the pack selected or left out. The server field is set on start and cleared on
 * stop, and nothing is applied while it is null.
 */
package dev.allevia.forge2612;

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

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class Forge2612RecipeController {
    private static final Logger LOGGER = LoggerFactory.getLogger(Forge2612RecipeController.class);

    /**
     * Written into the generated pack.mcmeta as its pack format.
     */
    private static final int DATA_PACK_FORMAT = 101;

    private final RecipeConfigRepository configRepository = new RecipeConfigRepository();
    private final Path configFile;

    private MinecraftServer server;
    /**
     * Starts as DEFAULT, so a failed first load falls back to defaults, while a failed later load
     * keeps whatever was last written successfully.
     */
    private RecipeConfig activeConfig = RecipeConfig.DEFAULT;

    Forge2612RecipeController(Path configFile) {
        this.configFile = configFile;
    }

    void onServerStarted(MinecraftServer server) {
        this.server = server;
        RecipeConfig loadedConfig = loadConfigOrFallback();
        // A null source means there is no player to answer, so problems reach only the server log.
        applyConfig(loadedConfig, null);
    }

    void onServerStopped() {
        this.server = null;
    }

    void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only sources with gamemaster permission level can see or run the command.
        dispatcher.register(
                Commands.literal("rf2l")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.literal("reload")
                                .executes(context -> reload(context.getSource())))
        );
    }

    /**
     * Returns 1 once the new config has been handed to applyConfig, even though file or
     * resource-reload failures are reported later through messages rather than this result.
     */
    private int reload(CommandSourceStack source) {
        RecipeConfig reloadedConfig;
        try {
            reloadedConfig = configRepository.loadOrCreate(configFile);
        } catch (IOException | ConfigValidationException exception) {
            source.sendFailure(Component.literal("Config reload failed: " + exception.getMessage()));
            source.sendFailure(Component.literal("The previous recipe configuration is still active."));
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
            return activeConfig;
        }
    }

    private void applyConfig(RecipeConfig recipeConfig, CommandSourceStack source) {
        // Reads the field once into a local, which the rest of this call and the asynchronous
        // reload callback use.
        MinecraftServer currentServer = server;
        if (currentServer == null) {
            if (source != null) {
                source.sendFailure(Component.literal("The dedicated server is not ready yet."));
            }
            return;
        }

        try {
            writeDatapack(currentServer, recipeConfig);
            // activeConfig changes only after both files have been written without an IOException.
            activeConfig = recipeConfig;
        } catch (IOException exception) {
            LOGGER.error("Failed to write datapack files.", exception);
            if (source != null) {
                source.sendFailure(Component.literal("Recipe reload failed while writing datapack files."));
            }
            return;
        }

        // Runs even when the recipe is disabled, so a deleted pack also gets deselected.
        reloadDatapacks(currentServer, recipeConfig.enabled(), source);
    }

    private void writeDatapack(MinecraftServer currentServer, RecipeConfig recipeConfig) throws IOException {
        // The folder name "allevia" is what makes the repository list this pack as file/allevia.
        Path datapackRoot = currentServer.getWorldPath(LevelResource.DATAPACK_DIR).resolve("allevia");
        if (!recipeConfig.enabled()) {
            FileSystemUtils.deleteRecursively(datapackRoot);
            return;
        }

        Path recipeFile = datapackRoot
                .resolve("data")
                .resolve("allevia")
                .resolve("recipe")
                .resolve("rotten_flesh_to_leather.json");

        // Creating the recipe file's parent also creates datapackRoot, which the pack.mcmeta write
        // below relies on.
        Files.createDirectories(recipeFile.getParent());
        Files.writeString(
                datapackRoot.resolve("pack.mcmeta"),
                PackMetadataRenderer.render("Rotten Flesh Into Leather server datapack", DATA_PACK_FORMAT),
                StandardCharsets.UTF_8
        );
        Files.writeString(recipeFile, RecipeJsonRenderer.render(recipeConfig.toRecipeSpec()), StandardCharsets.UTF_8);
    }

    private void reloadDatapacks(
            MinecraftServer currentServer,
            boolean shouldEnablePack,
            CommandSourceStack source
    ) {
        PackRepository packRepository = currentServer.getPackRepository();
        // Rescanning first makes the freshly written or deleted folder show up correctly in
        // getAvailableIds.
        packRepository.reload();

        // Re-select the generated pack only when it is enabled and was picked up by the repository
        LinkedHashSet<String> selectedIds = new LinkedHashSet<>(packRepository.getSelectedIds());
        // Removing and then re-adding moves the pack to the end of the ordered set, for example
        // [vanilla, file/allevia, file/x] becomes [vanilla, file/x, file/allevia]. When the pack
        // is disabled or missing, it simply stays removed.
        selectedIds.remove("file/allevia");
        if (shouldEnablePack && packRepository.getAvailableIds().contains("file/allevia")) {
            selectedIds.add("file/allevia");
        }

        CompletableFuture<Void> reloadFuture = currentServer.reloadResources(selectedIds);
        // The future may complete off the server thread, so execute hands logging and chat
        // messages back to the server thread.
        reloadFuture.whenComplete((unused, throwable) -> currentServer.execute(() -> {
            if (throwable != null) {
                LOGGER.error("Minecraft resource reload failed.", throwable);
                if (source != null) {
                    source.sendFailure(Component.literal("Minecraft rejected the generated datapack. Check the server logs."));
                }
                return;
            }
            if (source != null) {
                // The true flag also lets the success message be broadcast to other operators.
                source.sendSuccess(() -> Component.literal("Rotten Flesh Into Leather recipe reloaded."), true);
            }
        }));
    }
}
