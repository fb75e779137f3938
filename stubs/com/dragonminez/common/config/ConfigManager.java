// Stand-in for DragonMineZ's ConfigManager, a mod no registry serves: reload() reads the race folders.
package com.dragonminez.common.config;

import java.io.File;

public final class ConfigManager {
    public static void reload() {
        File[] races = new File("config/dragonminez/races").listFiles(File::isDirectory);
        if (races == null) {
            return;
        }
        for (File race : races) {
            System.out.println("[DragonMineZ] Loaded race " + race.getName());
        }
    }
}
