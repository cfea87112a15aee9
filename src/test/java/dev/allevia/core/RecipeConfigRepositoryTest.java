/*
 * Tests RecipeConfigRepository on files in a JUnit temp folder. A first load creates the file and
 * returns DEFAULT, and a second reads that file back to the same value. Edited or partial files
 * map onto RecipeConfig, with missing keys defaulted. A loop writes one bad line for each kind of
 * failure and checks that the message starts with the key and quotes the value.
 */
package dev.allevia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecipeConfigRepositoryTest {

    private final RecipeConfigRepository repository = new RecipeConfigRepository();

    @TempDir
    Path dir;

    @Test
    void createsTheDefaultFileThenReadsEditedValues() throws Exception {
        Path file = dir.resolve("config/allevia.properties");
        assertEquals(RecipeConfig.DEFAULT, repository.loadOrCreate(file));
        // This second call parses the template written by the first, so it checks that the
        // template and DEFAULT agree.
        assertEquals(RecipeConfig.DEFAULT, repository.loadOrCreate(file));

        Files.writeString(file, "enabled=false\nexperience=2.5\ncookingTime=40\n");
        assertEquals(new RecipeConfig(false, 2.5, 40), repository.loadOrCreate(file));

        Files.writeString(file, "experience=1\n");
        // Only experience is given, so enabled and cookingTime fall back to true and 200.
        assertEquals(new RecipeConfig(true, 1, 200), repository.loadOrCreate(file));
    }

    @Test
    void refusesEachKindOfBadValueNamingTheKey() throws Exception {
        Path file = dir.resolve("allevia.properties");
        for (String line : List.of("enabled=yes", "experience=-1", "experience=Infinity", "experience=x",
                "cookingTime=0", "cookingTime=1.5")) {
            Files.writeString(file, line);
            String message = assertThrows(ConfigValidationException.class, () -> repository.loadOrCreate(file)).getMessage();
            assertTrue(message.startsWith(line.substring(0, line.indexOf('='))) && message.contains(line.substring(line.indexOf('=') + 1)), message);
        }
    }
}
