/*
 * Shows the saved favourite recipes in a two-column grid and opens the detail screen for the
 * tapped one. onCreate sets up the grid and the tap listener once. onResume reads the list from
 * FavouriteDb again and installs a new adapter, so the favourites field that the tap handler
 * indexes is the list the adapter shows.
 */
package com.lanvavex;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavex.Classes.Cls_GrdLytManager;

import java.util.List;

import helpers.FavouriteDb;
import helpers.Recipe;
import helpers.RecipeAdapter;

public class Act_FavouriteRecipe extends AppCompatActivity {

    private RecyclerView recyclerView;
    private List<Recipe> favourites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_favouriterecipe);
        recyclerView = findViewById(R.id.favouriteRecycler);
        recyclerView.setLayoutManager(new Cls_GrdLytManager(this, 2));
        recyclerView.addOnItemTouchListener(new RecipeAdapter.RecyclerTouchListener(this, recyclerView, (view, position) -> {
            Recipe recipe = favourites.get(position);
            // SQLite returns the id as text, so it is parsed to an int for the extra. The position
            // is the tapped cell's index in that same list.
            startActivity(new Intent(getApplicationContext(), Act_RecipeDetail.class)
                    .putExtra("id", Integer.parseInt(recipe.getId()))
                    .putExtra("title", recipe.getTitle())
                    .putExtra("strthumb", recipe.getThumbnail())
                    .putExtra("ingredients", recipe.getIngredients())
                    .putExtra("recipe", recipe.getRecipe()));
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // anew each time: a favourite removed on the detail is gone
        try (FavouriteDb favouriteDb = new FavouriteDb(this)) {
            favourites = favouriteDb.getFavourites();
        }
        recyclerView.setAdapter(new RecipeAdapter(favourites, this));
    }
}
