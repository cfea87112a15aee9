/*
 * Forge mod entry point that creates one recipe controller tied to allevia.properties in the Forge
 * config directory, then forwards server started, server stopping and command registration events
 * to it.
 */
package dev.allevia.forge2612;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod("allevia")
public final class AlleViaForge2612Mod {
    private final Forge2612RecipeController controller = new Forge2612RecipeController(
            FMLPaths.CONFIGDIR.get().resolve("allevia.properties")
    );

    public AlleViaForge2612Mod() {
        // Registering the instance on the Forge event bus lets the annotated methods below receive
        // events, so it must happen in the constructor.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        controller.onServerStarted(event.getServer());
    }

    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        controller.onServerStopped();
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        controller.registerCommands(event.getDispatcher());
    }
}
