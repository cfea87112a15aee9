// Stand-in for the game's command source (Forge 1.20.1 names).
package net.minecraft.commands;

import java.util.function.Supplier;

import host.Source;
import net.minecraft.network.chat.Component;

public class CommandSourceStack extends Source {

    public CommandSourceStack(int level) {
        super(level);
    }

    public boolean m_6761_(int level) {
        return this.level >= level;
    }

    public void m_81352_(Component message) {
        tell(true, message.text);
    }

    /**
     * This stub ignores broadcastToOps, unlike the game, which also informs operators when it is
     * true.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        tell(false, message.get().text);
    }
}
