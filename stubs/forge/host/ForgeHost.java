// Stand-in for what both Forge builds' dedicated servers share: loading the @Mod class and posting the server's events.
package host;

import java.lang.annotation.Annotation;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.loading.FMLPaths;

public abstract class ForgeHost extends Host<CommandSourceStack> {

    protected final MinecraftServer server;

    protected ForgeHost(Path gameDir, Class<? extends Annotation> subscribeEvent, Class<?> mod) throws Exception {
        FMLPaths.gameDir = gameDir;
        // Forge builds its main bus once, as a final field; here each server gets a new bus, so an
        // earlier server's listeners are gone.
        MinecraftForge.EVENT_BUS = new EventBus(subscribeEvent);
        mod.getConstructor().newInstance();
        server = new MinecraftServer(gameDir.resolve("world"));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    @Override
    public void start() {
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    @Override
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
    }

    @Override
    protected CommandSourceStack source(int permissionLevel) {
        return new CommandSourceStack(permissionLevel);
    }
}
