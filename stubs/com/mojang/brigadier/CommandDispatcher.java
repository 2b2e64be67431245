// Stand-in for Brigadier's CommandDispatcher: literal words, then a greedy argument.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null);

    public void register(CommandNode<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) {
        Map<String, String> arguments = new HashMap<>();
        CommandNode<S> node = root;
        for (String rest = input; node != null && !rest.isEmpty(); ) {
            String[] words = rest.split(" ", 2);
            node = node.children().stream().filter(c -> c.type() != null || c.name().equals(words[0])).findFirst().orElse(null);
            if (node != null && node.type() != null) {
                arguments.put(node.name(), rest);
                rest = "";
            } else {
                rest = words.length > 1 ? words[1] : "";
            }
        }
        // Unknown or incomplete input throws IllegalArgumentException here, unlike Brigadier,
        // which throws the checked CommandSyntaxException.
        if (node == null || node.command() == null) throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        return node.command().run(new CommandContext<>(source, arguments));
    }
}
