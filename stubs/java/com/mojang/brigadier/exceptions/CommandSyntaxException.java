// Stand-in for Brigadier's CommandSyntaxException: a command error shown to the player.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
