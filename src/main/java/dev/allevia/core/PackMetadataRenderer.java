/*
 * Builds the JSON object {pack: {pack_format, description}} and prints it with
 * RecipeJsonRenderer's GSON, so it is pretty-printed without HTML escaping, like the recipe file.
 */
package dev.allevia.core;

import com.google.gson.JsonObject;

/**
 * Renders a datapack's pack.mcmeta.
 */
public final class PackMetadataRenderer {

    private PackMetadataRenderer() {
    }

    public static String render(String description, int packFormat) {
        JsonObject pack = new JsonObject();
        pack.addProperty("pack_format", packFormat);
        pack.addProperty("description", description);

        JsonObject metadata = new JsonObject();
        metadata.add("pack", pack);
        return RecipeJsonRenderer.GSON.toJson(metadata);
    }
}
