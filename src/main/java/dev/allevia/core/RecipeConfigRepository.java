/*
 * Loads a RecipeConfig from a UTF-8 properties file. When the file is missing, it creates the
 * parent folders and writes a commented template whose values equal RecipeConfig.DEFAULT. It then
 * returns DEFAULT without reading the file back. Otherwise each of the three keys goes through
 * read. A key that is absent takes its default. A value the parser rejects throws
 * ConfigValidationException, which names the key, its rule and the raw value.
 */
package dev.allevia.core;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.Function;

/**
 * Reads the recipe config from a properties file, writing the defaults first when it is absent.
 */
public final class RecipeConfigRepository {

    /**
     * This text is kept in step with RecipeConfig.DEFAULT by hand. A later load parses this text,
     * so a value changed in only one place would make the first start and the next one disagree.
     */
    private static final String DEFAULT_FILE = """
            # Add the rotten flesh to leather smelting recipe: true or false.
            enabled=true
            # Experience for each smelted item: a number of 0 or more.
            experience=0.1
            # Ticks each item takes to smelt: a whole number above 0.
            cookingTime=200
            """;

    /**
     * A key that is missing keeps its default.
     */
    public RecipeConfig loadOrCreate(Path file) throws IOException, ConfigValidationException {
        RecipeConfig defaults = RecipeConfig.DEFAULT;
        if (Files.notExists(file)) {
            // toAbsolutePath comes first because a bare name such as allevia.properties has a null
            // parent.
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, DEFAULT_FILE, StandardCharsets.UTF_8);
            return defaults;
        }

        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        // Keys are read in the order enabled, experience, cookingTime, and the first bad one
        // throws, so only that key is reported.
        return new RecipeConfig(
                read(properties, "enabled", defaults.enabled(), "true or false",
                        value -> value.equals("true") || value.equals("false") ? Boolean.valueOf(value) : null),
                read(properties, "experience", defaults.experience(), "a finite number of 0 or more", value -> {
                    double experience = Double.parseDouble(value);
                    // Infinity and NaN parse but are refused here, -1 fails the range check, and x
                    // throws NumberFormatException.
                    return Double.isFinite(experience) && experience >= 0 ? experience : null;
                }),
                read(properties, "cookingTime", defaults.cookingTime(), "a whole number above 0", value -> {
                    // parseInt rejects 1.5 with NumberFormatException, which read turns into the
                    // same rule failure as 0.
                    int cookingTime = Integer.parseInt(value);
                    return cookingTime > 0 ? cookingTime : null;
                })
        );
    }

    /**
     * parser gives null, or throws NumberFormatException, for a value that breaks the rule.
     */
    private static <T> T read(Properties properties, String key, T fallback, String rule, Function<String, T> parser)
            throws ConfigValidationException {
        String value = properties.getProperty(key);
        if (value == null) {
            return fallback;
        }
        T parsed;
        try {
            // Properties.load keeps trailing spaces, so the value is stripped before parsing,
            // while the message quotes the unstripped text.
            parsed = parser.apply(value.strip());
        } catch (NumberFormatException exception) {
            // A parse error takes the same path as a null result, so every bad value gives the
            // same message shape.
            parsed = null;
        }
        if (parsed == null) {
            throw new ConfigValidationException(key + " must be " + rule + ", not '" + value + "'");
        }
        return parsed;
    }
}
