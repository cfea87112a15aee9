// Stand-in for Forge's FMLPaths: folders under the game folder that the stand-in server points it at.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    /** Set by the stand-in server. */
    public static Path gameDir;

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        return gameDir.resolve(relative);
    }
}
