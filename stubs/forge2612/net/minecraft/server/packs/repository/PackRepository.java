// Stand-in for the game's PackRepository (Forge 26.1.2 names).
package net.minecraft.server.packs.repository;

import java.nio.file.Path;
import java.util.Collection;

import host.Packs;

public class PackRepository extends Packs {

    public PackRepository(Path folder) {
        super(folder);
    }

    /**
     * Unlike the game's reload, leaves the selection unrebuilt.
     */
    public void reload() {
        scan();
    }

    public Collection<String> getSelectedIds() {
        return selected();
    }

    public Collection<String> getAvailableIds() {
        return available();
    }
}
