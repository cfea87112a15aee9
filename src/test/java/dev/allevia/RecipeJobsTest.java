package dev.allevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.allevia.core.FileSystemUtils;

import host.Host.Reply;
import host.StandInServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's jobs, run in this build's stand-in dedicated server. */
class RecipeJobsTest {

    /**
     * JUnit makes a fresh folder for each test, so config and datapacks never carry over between
     * tests.
     */
    @TempDir
    Path game;

    @Test
    void startWritesTheDefaultPackAndSelectsItLast() throws Exception {
        // A valid second pack exists before start, so the expected selection shows where the mod's
        // pack lands relative to one already there.
        writeOtherPack("{}");
        StandInServer server = started();
        assertTrue(Files.exists(game.resolve("config/allevia.properties")));
        assertTrue(Files.exists(pack().resolve("pack.mcmeta")));
        // vanilla comes first, then other, then allevia: the mod's pack ends up last, after the
        // pack that was selected when the world loaded.
        assertEquals(List.of("vanilla", "file/other", "file/allevia"), server.selectedIds());
        assertRecipe(server, 0.1, 200);
    }

    @Test
    void startWithABadConfigWritesTheDefaults() throws Exception {
        // cookingTime=soon fails validation, yet start still yields the default 0.1 and 200.
        writeConfig("cookingTime=soon");
        assertRecipe(started(), 0.1, 200);
    }

    @Test
    void reloadAppliesEditsKeepsThePreviousRecipeOnABadValueAndRemovesThePackWhenDisabled() throws Exception {
        StandInServer server = started();
        // writeConfig replaces the whole file, so enabled is absent here and keeps its default of
        // true.
        writeConfig("experience=0.7\ncookingTime=100");
        // This call has no slash and the one below has one; both reach the command because
        // Host.run drops a single leading slash.
        assertEquals(new Reply(1, List.of("success: Rotten Flesh Into Leather recipe reloaded.")), server.run("rf2l reload", 4));
        assertRecipe(server, 0.7, 100);

        writeConfig("experience=lots");
        assertEquals(new Reply(0, List.of("failure: Config reload failed: experience must be a finite number of 0 or more, not 'lots'",
                "failure: The previous recipe configuration is still active.")), server.run("/rf2l reload", 4));
        // The pack file still holds cookingtime 100, so the rejected config wrote nothing to disk.
        assertTrue(Files.readString(pack().resolve("data/allevia/" + StandInServer.RECIPES + "/rotten_flesh_to_leather.json")).contains("100"));
        assertRecipe(server, 0.7, 100);

        writeConfig("enabled=false");
        // Level 2 is enough to run reload; disabling deletes the pack folder, deselects
        // file/allevia and drops the recipe.
        assertEquals(1, server.run("rf2l reload", 2).result());
        assertFalse(Files.exists(pack()));
        assertFalse(server.selectedIds().contains("file/allevia"));
        assertNull(server.recipes().get("allevia:rotten_flesh_to_leather"));
    }

    @Test
    void reloadIsRefusedBelowLevelTwo() throws Exception {
        StandInServer server = started();
        writeConfig("experience=5");
        // Level 1 fails the command's requirement, so the dispatcher treats rf2l as unknown and
        // experience=5 is never applied.
        assertEquals(new Reply(0, List.of("failure: Unknown or incomplete command")), server.run("rf2l reload", 1));
        assertRecipe(server, 0.1, 200);
    }

    @Test
    void reloadReportsARejectedPackAWriteFailureAndAServerThatIsNotReady() throws Exception {
        writeOtherPack("{}");
        StandInServer server = started();
        writeOtherPack("{");
        assertEquals(new Reply(1, List.of("failure: Minecraft rejected the generated datapack. Check the server logs.")), server.run("rf2l reload", 4));

        writeOtherPack("{}");
        FileSystemUtils.deleteRecursively(pack());
        // Replacing the pack folder with a plain file makes writing the datapack's files fail.
        Files.writeString(pack(), "");
        assertEquals(new Reply(1, List.of("failure: Recipe reload failed while writing datapack files.")), server.run("rf2l reload", 4));

        server.stop();
        // After the stopped event, a reload is answered as not ready rather than attempted.
        assertEquals(new Reply(1, List.of("failure: The dedicated server is not ready yet.")), server.run("rf2l reload", 4));
    }

    private StandInServer started() throws Exception {
        StandInServer server = new StandInServer(game);
        server.start();
        return server;
    }

    private Path pack() {
        return game.resolve("world/datapacks/allevia");
    }

    private void writeConfig(String text) throws Exception {
        Files.createDirectories(game.resolve("config"));
        Files.writeString(game.resolve("config/allevia.properties"), text);
    }

    private void writeOtherPack(String recipe) throws Exception {
        // StandInServer.RECIPES keeps the path matching the folder this build's loader reads
        // recipes from.
        Path other = Files.createDirectories(game.resolve("world/datapacks/other/data/other/" + StandInServer.RECIPES));
        Files.writeString(other.resolve("stone.json"), recipe);
        Files.writeString(game.resolve("world/datapacks/other/pack.mcmeta"), "{}");
    }

    private static void assertRecipe(StandInServer server, double experience, int cookingTime) {
        assertEquals(experience, server.recipes().get("allevia:rotten_flesh_to_leather").get("experience").getAsDouble());
        assertEquals(cookingTime, server.recipes().get("allevia:rotten_flesh_to_leather").get("cookingtime").getAsInt());
    }
}
