// Stand-in for the game's world sub-folders, LevelResource (Forge 1.20.1 names).
package net.minecraft.world.level.storage;

public class LevelResource {

    public static final LevelResource f_78180_ = new LevelResource("datapacks");

    public final String path;

    private LevelResource(String path) {
        this.path = path;
    }
}
