// Stand-in for a Forge 26.1.2 dedicated server: constructs the @Mod class and posts the server's events.
package host;

import java.nio.file.Path;

import dev.allevia.forge2612.AlleViaForge2612Mod;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;

public final class StandInServer extends ForgeHost {

    /** The folder under data/NS that this game reads recipes from. */
    public static final String RECIPES = "recipe";

    public StandInServer(Path gameDir) throws Exception {
        super(gameDir, SubscribeEvent.class, AlleViaForge2612Mod.class);
    }

    @Override
    protected Packs packs() {
        return server.getPackRepository();
    }

    public static void main(String[] args) throws Exception {
        console(new StandInServer(gameDir(args)));
    }
}
