// Stand-in for the game's world sub-folders, LevelResource (Forge 26.1.2 names).
package net.minecraft.world.level.storage;

public class LevelResource {

    public static final LevelResource DATAPACK_DIR = new LevelResource("datapacks");

    public final String path;

    private LevelResource(String path) {
        this.path = path;
    }
}
