// Stand-in for Brigadier's CommandDispatcher: holds the registered literal trees and runs a command word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {

    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Throws IllegalArgumentException for an unknown or incomplete command, or one whose
     * requirement refuses the source, as if its node were not there.
     */
    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> node = root;
        for (String word : input.strip().split(" +")) {
            node = node.children.get(word);
            if (node == null || !node.requirement.test(source)) {
                throw new IllegalArgumentException("Unknown or incomplete command");
            }
        }
        if (node.command == null) {
            throw new IllegalArgumentException("Unknown or incomplete command");
        }
        return node.command.run(new CommandContext<>(source));
    }
}
