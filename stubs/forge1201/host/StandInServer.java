// Stand-in for a Forge 1.20.1 dedicated server: constructs the @Mod class and posts the server's events.
package host;

import java.nio.file.Path;

import dev.allevia.forge1201.AlleViaForge1201Mod;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class StandInServer extends ForgeHost {

    /** The folder under data/NS that this game reads recipes from. */
    public static final String RECIPES = "recipes";

    public StandInServer(Path gameDir) throws Exception {
        super(gameDir, SubscribeEvent.class, AlleViaForge1201Mod.class);
    }

    @Override
    protected Packs packs() {
        return server.m_129891_();
    }

    public static void main(String[] args) throws Exception {
        console(new StandInServer(gameDir(args)));
    }
}
