// Stand-in for the game's pack repository and resource reload: scans world/datapacks, selects packs and loads their recipes with gson.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import org.slf4j.LoggerFactory;

public class Packs {

    private final Path folder;
    private List<String> available;
    private List<String> selected;
    private Map<String, JsonObject> recipes;

    /**
     * Loading the world selects every pack found, as the game does.
     */
    protected Packs(Path folder) {
        this.folder = folder;
        scan();
        load(available).join();
    }

    /**
     * Finds vanilla and file/NAME for each folder NAME that holds a pack.mcmeta.
     */
    protected void scan() {
        List<String> ids = new ArrayList<>(List.of("vanilla"));
        try (Stream<Path> packs = Files.isDirectory(folder) ? Files.list(folder) : Stream.empty()) {
            packs.filter(pack -> Files.isRegularFile(pack.resolve("pack.mcmeta"))).map(pack -> "file/" + pack.getFileName()).sorted().forEach(ids::add);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        available = List.copyOf(ids);
    }

    protected List<String> available() {
        return available;
    }

    protected List<String> selected() {
        return selected;
    }

    protected Map<String, JsonObject> recipes() {
        return recipes;
    }

    /**
     * Selects exactly ids and loads each data/NS/{@link StandInServer#RECIPES}/NAME.json of their
     * folders as recipe NS:NAME. Fails, keeping the previous selection and recipes, on a pack that is
     * gone or has no pack.mcmeta, or a recipe that does not parse.
     */
    public CompletableFuture<Void> load(Collection<String> ids) {
        Map<String, JsonObject> loaded = new LinkedHashMap<>();
        try {
            for (String id : ids) {
                Path pack = folder.resolve(id.replaceFirst("^file/", ""));
                if (id.equals("vanilla")) {
                    continue;
                } else if (!id.startsWith("file/") || !Files.isRegularFile(pack.resolve("pack.mcmeta"))) {
                    throw new IOException("No such pack: " + id);
                }
                try (Stream<Path> files = Files.walk(pack)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        Path path = pack.relativize(file);
                        String name = path.getFileName().toString();
                        if (path.getNameCount() == 4 && path.startsWith("data") && path.getName(2).toString().equals(StandInServer.RECIPES) && name.endsWith(".json")) {
                            String recipe = path.getName(1) + ":" + name.substring(0, name.length() - 5);
                            loaded.put(recipe, JsonParser.parseString(Files.readString(file)).getAsJsonObject());
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException exception) {
            return CompletableFuture.failedFuture(exception);
        }
        selected = List.copyOf(ids);
        recipes = loaded;
        LoggerFactory.getLogger("StandInServer").info("Selected packs {}; loaded {} recipes", selected, recipes.size());
        return CompletableFuture.completedFuture(null);
    }
}
