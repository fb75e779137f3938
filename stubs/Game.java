// Stand-in for Minecraft with Forge: constructs the mod at game start, in the game folder it runs in.
public final class Game {
    public static void main(String[] args) {
        new com.belnerel.konatsuseijin.KonatsuseijinMod();
    }
}
