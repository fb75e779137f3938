/*
 * Installs a DragonMineZ race definition while the mod is being constructed. It writes a fixed
 * character.json, then builds stats.json from the human race's file if that file exists, and
 * otherwise from a minimal default. After that, it reflectively asks DragonMineZ to reload its
 * config. Any failure is printed to stderr rather than thrown, so mod loading continues.
 */
package com.belnerel.konatsuseijin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import net.minecraftforge.fml.common.Mod;

/**
 * Writes the "konatsuseijin" race on start. Konatsuseijin is a human-model race
 * with a pale base tone (#FFF1F3), auburn hair (#A9432F) and #45B58A eyes.
 */
@Mod("konatsuseijin")
public final class KonatsuseijinMod {

    /**
     * The character.json is written verbatim on every start, and its configVersion matches the
     * version that installStats writes.
     */
    private static final String CHARACTER = """
{
  "configVersion": "2.1.3",
  "raceName": "konatsuseijin",
  "hasGender": true,
  "useVanillaSkin": false,
  "customModel": "human",
  "isLayered": true,
  "headBones": ["hair"],
  "racialSkill": "human",
  "hasSaiyanTail": false,
  "auraType": "kakarot",
  "defaultModelScaling": [0.9375, 0.9375, 0.9375],
  "defaultBodyType": 0,
  "defaultHairType": 22,
  "defaultEyesType": 0,
  "defaultNoseType": 0,
  "defaultMouthType": 0,
  "defaultTattooType": 0,
  "defaultBodyColor": "#FFF1F3",
  "defaultBodyColor2": "#FFF1F3",
  "defaultBodyColor3": "#FFF1F3",
  "defaultHairColor": "#A9432F",
  "defaultEye1Color": "#45B58A",
  "defaultEye2Color": "#45B58A",
  "defaultAuraColor": "#3F4B59",
  "formSkillsCosts": {}
}
""";

    public KonatsuseijinMod() {
        try {
            // The path is relative, so it resolves against the game's working directory.
            Path dir = Paths.get("config", "dragonminez", "races", "konatsuseijin");
            Files.createDirectories(dir);
            // Because of TRUNCATE_EXISTING, any user edits to character.json are replaced on every
            // start.
            Files.writeString(dir.resolve("character.json"), CHARACTER,
                    StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
            // If this step throws, character.json has already been written and stays on disk.
            installStats(dir.resolve("stats.json"));
            try {
                // Looking the class up by name avoids a compile-time dependency, and invoke(null)
                // needs reload to be static; a missing class or method is simply ignored.
                Class.forName("com.dragonminez.common.config.ConfigManager")
                        .getMethod("reload").invoke(null);
            } catch (Throwable ignored) {
                // reloading the DragonMineZ config is best-effort
            }
        } catch (Throwable t) {
            System.err.println("[Konatsuseijin] Failed to install race config: " + t);
        }
    }

    /** Copies the human race's stats.json with its version bumped, or writes a minimal skeleton if none exists. */
    private static void installStats(Path statsJson) throws Exception {
        Path human = Paths.get("config", "dragonminez", "races", "human", "stats.json");
        if (Files.isRegularFile(human)) {
            String s = Files.readString(human, StandardCharsets.UTF_8)
                    .replace("\"configVersion\": \"2.1.2\"", "\"configVersion\": \"2.1.3\"");
            Files.writeString(statsJson, s, StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
        } else if (!Files.exists(statsJson)) {
            Files.writeString(statsJson, "{\n  \"configVersion\": \"2.1.3\",\n  \"classes\": {}\n}\n",
                    StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW);
        }
    }
}
