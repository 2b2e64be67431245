// Stand-in for Brigadier's command nodes and their builders: a literal word, or an argument when it has a type.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;
import java.util.ArrayList;
import java.util.List;

public record CommandNode<S>(String name, StringArgumentType type, Command<S> command, List<CommandNode<S>> children) {
    public CommandNode(String name, StringArgumentType type) {
        this(name, type, null, new ArrayList<>());
    }

    public CommandNode<S> then(CommandNode<S> child) {
        children.add(child);
        return this;
    }

    public CommandNode<S> executes(Command<S> command) {
        return new CommandNode<>(name, type, command, children);
    }
}
