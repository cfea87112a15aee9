package dev.allevia.core;

/**
 * What the generated smelting recipe file holds.
 */
public record RecipeSpec(String ingredient, String result, double experience, int cookingTime) {
}
