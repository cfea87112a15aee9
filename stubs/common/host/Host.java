// Stand-in for what the three builds' dedicated servers share: running a command as a source of some permission level, and the console.
package host;

import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

public abstract class Host<S extends Source> {

    protected final CommandDispatcher<S> dispatcher = new CommandDispatcher<>();

    public abstract void start();

    public abstract void stop();

    protected abstract S source(int permissionLevel);

    protected abstract Packs packs();

    /**
     * A refused command is told "Unknown or incomplete command" and gives 0.
     */
    public Reply run(String command, int permissionLevel) {
        S source = source(permissionLevel);
        int result;
        try {
            result = dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (IllegalArgumentException exception) {
            source.tell(true, exception.getMessage());
            result = 0;
        }
        return new Reply(result, source.told);
    }

    public Map<String, JsonObject> recipes() {
        return packs().recipes();
    }

    public List<String> selectedIds() {
        return packs().selected();
    }

    protected static Path gameDir(String[] args) {
        return Path.of(args.length > 0 ? args[0] : "run");
    }

    /**
     * Starts the server, runs each console line at level 4 until stop or the end of input, then
     * stops it.
     */
    protected static void console(Host<?> host) throws IOException {
        host.start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            String command = line.strip();
            if (command.equals("stop") || command.equals("/stop")) {
                break;
            }
            if (!command.isEmpty()) {
                host.run(command, 4).told().forEach(System.out::println);
            }
        }
        host.stop();
    }

    /** What a command gave, and what its source was told. */
    public record Reply(int result, List<String> told) {
    }
}
