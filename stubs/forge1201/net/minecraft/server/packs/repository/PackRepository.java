// Stand-in for the game's PackRepository (Forge 1.20.1 names).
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
    public void m_10506_() {
        scan();
    }

    public Collection<String> m_10523_() {
        return selected();
    }

    public Collection<String> m_10514_() {
        return available();
    }
}
