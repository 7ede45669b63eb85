// Stand-in for Minecraft's GameTestAssertException: thrown to fail the running game test with a message.
package net.minecraft.gametest.framework;

public class GameTestAssertException extends RuntimeException {
    public GameTestAssertException(String message) {
        super(message);
    }
}
