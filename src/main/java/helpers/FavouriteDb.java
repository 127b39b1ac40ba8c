/*
 * Stores favourite recipes in one SQLite table keyed by recipe id. Callers check, add, remove and
 * list them, and each operation opens the database through the helper. Act_FavouriteRecipe closes
 * the helper with try-with-resources after listing.
 */
package helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The favourite recipes, kept in SQLite. */
public class FavouriteDb extends SQLiteOpenHelper {

    private static final String TABLE = "favourite";

    public FavouriteDb(Context context) {
        super(context, "favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order is what addFavourite's positional INSERT and getFavourites' column
        // indexes 0 to 4 rely on.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, title TEXT, ingredients TEXT, recipe TEXT, thumbnail TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavourite(int id) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "id = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            // True when at least one row has this id, false on an empty result.
            return cursor.moveToFirst();
        }
    }

    public void addFavourite(int id, String title, String ingredients, String recipe, String thumbnail) {
        // Adding an id that is already stored breaks the primary key, and execSQL then throws
        // SQLException instead of replacing the row.
        getWritableDatabase().execSQL("INSERT INTO " + TABLE + " VALUES (?, ?, ?, ?, ?)", new Object[]{id, title, ingredients, recipe, thumbnail});
    }

    public void removeFavourite(int id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    public List<Recipe> getFavourites() {
        List<Recipe> favourites = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                Recipe recipe = new Recipe();
                recipe.setId(cursor.getString(0));
                recipe.setTitle(cursor.getString(1));
                recipe.setIngredients(cursor.getString(2));
                recipe.setRecipe(cursor.getString(3));
                recipe.setThumbnail(cursor.getString(4));
                // Rows are read in whatever order the query returns them, with no ORDER BY.
                favourites.add(recipe);
            }
        }
        return favourites;
    }
}
