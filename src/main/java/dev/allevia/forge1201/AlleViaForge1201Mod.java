/*
 * Forge mod entry point that registers itself on the Forge event bus and passes server start,
 * server stop and command registration events to one recipe controller, which reads
 * allevia.properties from the Forge config directory.
 */
package dev.allevia.forge1201;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod("allevia")
public final class AlleViaForge1201Mod {

    /**
     * One controller lives as long as the mod instance, so its active config is kept across a
     * server stop and a later start in the same process.
     */
    private final Forge1201RecipeController controller = new Forge1201RecipeController(
            FMLPaths.CONFIGDIR.get().resolve("allevia.properties")
    );

    public AlleViaForge1201Mod() {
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
