/*
 * Plain holder for one recipe's text fields, filled by FavouriteDb and read by RecipeAdapter and
 * the favourites screen. The id stays a string even though the table stores it as an integer.
 */
package helpers;

public class Recipe {

    private String id, title, thumbnail, ingredients, recipe;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getThumbnail() { return thumbnail; }

    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }

    public String getIngredients() { return ingredients; }

    public void setIngredients(String ingredients) { this.ingredients = ingredients; }

    public String getRecipe() { return recipe; }

    public void setRecipe(String recipe) { this.recipe = recipe; }
}
