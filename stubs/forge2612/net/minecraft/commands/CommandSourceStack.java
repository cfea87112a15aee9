// Stand-in for the game's command source (Forge 26.1.2 names).
package net.minecraft.commands;

import java.util.function.Supplier;

import host.Source;
import net.minecraft.network.chat.Component;

public class CommandSourceStack extends Source {

    public CommandSourceStack(int level) {
        super(level);
    }

    public boolean hasPermission(int level) {
        return this.level >= level;
    }

    public void sendFailure(Component message) {
        tell(true, message.text);
    }

    /**
     * This stub ignores broadcastToOps, unlike the game, which also informs operators when it is
     * true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        tell(false, message.get().text);
    }
}
