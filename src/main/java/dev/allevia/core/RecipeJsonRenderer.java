/*
 * Builds a minecraft:smelting recipe from a RecipeSpec, with one item ingredient, the result as a
 * plain id string, experience and cookingtime, and prints it with GSON.
 */
package dev.allevia.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

/**
 * Renders a smelting recipe in the 1.20.1 recipe format.
 */
public final class RecipeJsonRenderer {

    static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private RecipeJsonRenderer() {
    }

    public static String render(RecipeSpec spec) {
        JsonObject ingredient = new JsonObject();
        ingredient.addProperty("item", spec.ingredient());

        JsonObject recipe = new JsonObject();
        recipe.addProperty("type", "minecraft:smelting");
        recipe.add("ingredient", ingredient);
        recipe.addProperty("result", spec.result());
        recipe.addProperty("experience", spec.experience());
        recipe.addProperty("cookingtime", spec.cookingTime());
        return GSON.toJson(recipe);
    }
}
