// Stand-in for the game's Commands (Forge 26.1.2 names).
package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.function.Predicate;

public class Commands {

    public static final int LEVEL_GAMEMASTERS = 2;

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static Predicate<CommandSourceStack> hasPermission(int level) {
        return source -> source.hasPermission(level);
    }
}
