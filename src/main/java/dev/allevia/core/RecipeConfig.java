package dev.allevia.core;

/**
 * The settings of config/allevia.properties: whether the recipe is added, and its experience and
 * cooking time in ticks.
 */
public record RecipeConfig(boolean enabled, double experience, int cookingTime) {

    public static final RecipeConfig DEFAULT = new RecipeConfig(true, 0.1, 200);

    public RecipeSpec toRecipeSpec() {
        return new RecipeSpec("minecraft:rotten_flesh", "minecraft:leather", experience, cookingTime);
    }
}
