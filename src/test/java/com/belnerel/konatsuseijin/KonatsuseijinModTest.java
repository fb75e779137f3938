/*
 * Checks what constructing the mod leaves under config/dragonminez/races in the working directory
 * and what it prints. Each test starts from an emptied races tree and may seed human or
 * konatsuseijin files. It then calls startMod, which captures stdout and stderr into buffers that
 * the assertions read afterwards.
 */
package com.belnerel.konatsuseijin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;

public class KonatsuseijinModTest {

    private final Path races = Paths.get("config", "dragonminez", "races");
    private final Path dir = races.resolve("konatsuseijin");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();

    @Before
    public void clearRaces() throws Exception {
        if (Files.exists(races)) {
            try (Stream<Path> paths = Files.walk(races)) {
                // Reverse order puts deeper paths before their parents, so each folder is already
                // empty when it is deleted, and races itself goes last.
                paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    private void startMod() {
        PrintStream stdout = System.out, stderr = System.err;
        // Autoflush makes each println reach the buffer before the assertions read it.
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
        try {
            new KonatsuseijinMod();
        } finally {
            System.setOut(stdout);
            System.setErr(stderr);
        }
    }

    @Test
    public void newGameFolderGetsRaceSkeletonStatsAndReload() throws Exception {
        startMod();
        assertTrue(Files.readString(dir.resolve("character.json")).contains("\"raceName\": \"konatsuseijin\""));
        assertEquals("{\n  \"configVersion\": \"2.1.3\",\n  \"classes\": {}\n}\n", Files.readString(dir.resolve("stats.json")));
        assertTrue(out.toString().contains("Loaded race konatsuseijin"));
    }

    @Test
    public void humanStatsReplaceOlderStatsWithVersionBumped() throws Exception {
        Files.createDirectories(races.resolve("human"));
        // The human stats carry version 2.1.2, so the expected copy keeps power 7 and changes only
        // configVersion to 2.1.3.
        Files.writeString(races.resolve("human/stats.json"), "{\n  \"configVersion\": \"2.1.2\",\n  \"power\": 7\n}\n");
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("stats.json"), "old");
        startMod();
        assertEquals("{\n  \"configVersion\": \"2.1.3\",\n  \"power\": 7\n}\n", Files.readString(dir.resolve("stats.json")));
    }

    @Test
    public void withoutHumanStatsExistingStatsKeptAndCharacterRewritten() throws Exception {
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("stats.json"), "mine");
        // Writes 1500 characters of hand-written text, which must not survive startup.
        Files.writeString(dir.resolve("character.json"), "edited by hand ".repeat(100));
        startMod();
        assertEquals("mine", Files.readString(dir.resolve("stats.json")));
        assertFalse(Files.readString(dir.resolve("character.json")).contains("hand"));
    }

    @Test
    public void raceFolderBeingAFileIsReportedNotThrown() throws Exception {
        Files.createDirectories(races);
        // A plain file at the race folder's path makes creating that folder fail, and the failure
        // must show up on stderr instead of escaping the constructor.
        Files.writeString(dir, "not a folder");
        startMod();
        assertTrue(err.toString().startsWith("[Konatsuseijin] Failed to install race config: java.nio.file."));
    }
}
