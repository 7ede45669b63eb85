// Stand-in for Minecraft's User: the signed-in player's name and profile id.
package net.minecraft.client;

import java.util.UUID;

public class User {
    private final String name;

    public User(String name, UUID profileId) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
