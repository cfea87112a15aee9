// Stand-in for the game's chat Component (Forge 26.1.2 names): a literal holds its string.
package net.minecraft.network.chat;

public class Component {

    public final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }
}
