// Stand-in for what the game's command sources share: a permission level, and an output that collects what the source is told.
package host;

import java.util.ArrayList;
import java.util.List;

public class Source {

    public final int level;
    public final List<String> told = new ArrayList<>();

    protected Source(int level) {
        this.level = level;
    }

    protected void tell(boolean failure, String text) {
        told.add((failure ? "failure: " : "success: ") + text);
    }
}
