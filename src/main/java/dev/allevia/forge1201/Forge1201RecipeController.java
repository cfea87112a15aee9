/*
 * Turns the recipe config file into a generated datapack in the world folder and makes the server
 * reload its packs. Server start and the rf2l reload command both load the config; applyConfig
 * then writes or deletes the pack files, and reloadDatapacks adds the pack to the selected set or
 * removes it. The server reference and activeConfig are shared state. The server is set on start
 * and cleared on stop, and applyConfig does nothing while it is null.
 */
package dev.allevia.forge1201;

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

final class Forge1201RecipeController {

    private static final Logger LOGGER = LoggerFactory.getLogger(Forge1201RecipeController.class);
    private static final int DATA_PACK_FORMAT = 15;

    private final RecipeConfigRepository configRepository = new RecipeConfigRepository();
    private final Path configFile;

    private MinecraftServer server;
    /**
     * Last config that was written to disk successfully. It starts as the default and is what
     * loadConfigOrFallback returns when the file can't be loaded.
     */
    private RecipeConfig activeConfig = RecipeConfig.DEFAULT;

    Forge1201RecipeController(Path configFile) {
        this.configFile = configFile;
    }

    void onServerStarted(MinecraftServer server) {
        this.server = server;
        RecipeConfig loadedConfig = loadConfigOrFallback();
        // A null source means start-up failures are only logged and no command sender is told.
        applyConfig(loadedConfig, null);
    }

    void onServerStopped() {
        this.server = null;
    }

    void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires check sits on the rf2l node, so it also guards the reload child.
        dispatcher.register(
                Commands.m_82127_("rf2l")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("reload").executes(context -> reload(context.getSource())))
        );
    }

    private int reload(CommandSourceStack source) {
        RecipeConfig reloadedConfig;
        try {
            // Unlike start-up, a failed reload applies nothing, so activeConfig and the pack on
            // disk stay as they were.
            reloadedConfig = configRepository.loadOrCreate(configFile);
        } catch (IOException | ConfigValidationException exception) {
            source.m_81352_(Component.m_237113_("Config reload failed: " + exception.getMessage()));
            source.m_81352_(Component.m_237113_("The previous recipe configuration is still active."));
            return 0;
        }

        applyConfig(reloadedConfig, source);
        // Returns 1 once applying has begun. Write or reload failures inside applyConfig are
        // reported to the source but do not change this result.
        return 1;
    }

    private RecipeConfig loadConfigOrFallback() {
        try {
            return configRepository.loadOrCreate(configFile);
        } catch (IOException | ConfigValidationException exception) {
            LOGGER.error("Failed to load config. Falling back to defaults.", exception);
            // At the first start this is RecipeConfig.DEFAULT. After a stop and restart it is the
            // last config that was applied.
            return activeConfig;
        }
    }

    private void applyConfig(RecipeConfig recipeConfig, CommandSourceStack source) {
        MinecraftServer currentServer = server;
        if (currentServer == null) {
            if (source != null) {
                source.m_81352_(Component.m_237113_("The dedicated server is not ready yet."));
            }
            return;
        }

        try {
            writeDatapack(currentServer, recipeConfig);
            // activeConfig changes only after the files are written or the pack is deleted, so a
            // failed write leaves the previous config recorded.
            activeConfig = recipeConfig;
        } catch (IOException exception) {
            LOGGER.error("Failed to write datapack files.", exception);
            if (source != null) {
                source.m_81352_(Component.m_237113_("Recipe reload failed while writing datapack files."));
            }
            return;
        }

        // Passing enabled lets a disabled config, whose folder was just deleted, also drop the
        // pack from the selection.
        reloadDatapacks(currentServer, recipeConfig.enabled(), source);
    }

    private void writeDatapack(MinecraftServer currentServer, RecipeConfig recipeConfig) throws IOException {
        // This folder name must stay in step with the "file/allevia" id used in
        // reloadDatapacks.
        Path datapackRoot = currentServer.m_129843_(LevelResource.f_78180_).resolve("allevia");
        // A disabled config removes the whole pack folder instead of writing files, so the later
        // reload has no pack on disk to select.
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
        Files.writeString(recipeFile, RecipeJsonRenderer.render(recipeConfig.toRecipeSpec()), StandardCharsets.UTF_8);
    }

    private void reloadDatapacks(MinecraftServer currentServer, boolean shouldEnablePack, CommandSourceStack source) {
        PackRepository packRepository = currentServer.m_129891_();
        packRepository.m_10506_();

        // Select the generated pack only when it is enabled and was discovered on disk.
        LinkedHashSet<String> selectedIds = new LinkedHashSet<>(packRepository.m_10523_());
        // Removing the id and then adding it back only when wanted avoids duplicates and deselects
        // a disabled pack. The LinkedHashSet keeps the other ids in the order they came from the
        // repository.
        selectedIds.remove("file/allevia");
        if (shouldEnablePack && packRepository.m_10514_().contains("file/allevia")) {
            selectedIds.add("file/allevia");
        }

        CompletableFuture<Void> reloadFuture = currentServer.m_129861_(selectedIds);
        // The callback is handed to currentServer.execute so the log and chat messages run as a
        // task on the server instead of on whichever thread completed the future.
        reloadFuture.whenComplete((unused, throwable) -> currentServer.execute(() -> {
            if (throwable != null) {
                LOGGER.error("Minecraft resource reload failed.", throwable);
                if (source != null) {
                    source.m_81352_(Component.m_237113_("Minecraft rejected the generated datapack. Check the server logs."));
                }
                return;
            }

            if (source != null) {
                source.m_288197_(() -> Component.m_237113_("Rotten Flesh Into Leather recipe reloaded."), true);
            }
        }));
    }
}
