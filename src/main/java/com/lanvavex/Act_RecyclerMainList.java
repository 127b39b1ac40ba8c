/*
 * Main screen: fetches a remote app config and a recipe list with Volley, shows the recipes in a
 * two-column grid that loads more on scroll, and opens Act_RecipeDetail for a tapped item. The
 * config response sets the public static fields (bannerId, intro, appService, adStatus) and, for
 * the Qureka service, fills the static bannerAds and interstitialAds lists; Act_RecipeDetail reads
 * all of these, so they only hold fetched values once that request has returned. onCreate creates
 * the lists, adapter and layout manager before sending any request, since the callbacks use them.
 * Recipes are appended in batches to one list that the adapter, the scroll listener and the
 * refresh handler all share.
 */
package com.lanvavex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvavex.Classes.Cls_GrdLytManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import helpers.AdLinkOpener;
import helpers.AdMobInterstitial;
import helpers.EndlessScrollListener;
import helpers.Recipe;
import helpers.RecipeAdapter;

public class Act_RecyclerMainList extends AppCompatActivity {

    /**
     * With the empty-string defaults every appService comparison is false, so until the config
     * arrives no ad service is used here or in Act_RecipeDetail.
     */
    public static String bannerId = "";
    public static String intro = "";
    public static String appService = "";

    /**
     * adCounter counts back presses in Act_RecipeDetail from 1 up to adStatus; adStatus comes from
     * the config's app_status.
     */
    public static int adCounter = 1;
    public static int adStatus = 1;

    /**
     * Both lists are replaced with new empty lists in onCreate and are only filled by the Qureka
     * request in loadAppConfig.
     */
    public static ArrayList<AdLinkOpener> bannerAds;
    public static ArrayList<AdLinkOpener> interstitialAds;

    RelativeLayout bannerLayout;
    private AdView facebookBanner;
    com.google.android.gms.ads.AdView admobBanner;

    AdMobInterstitial admobInterstitial;
    Cls_GrdLytManager layoutManager;
    /**
     * Recipes in fetch order; during a scroll load it briefly ends with a null placeholder.
     */
    private List<Recipe> recipes;
    private RecipeAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    Intent detailIntent;
    ProgressBar progressBar;
    FloatingActionButton favouriteFab;

    private void loadRecipes() {
        // Appends the next batch of recipes after those already loaded
        final int limit = recipes.size() + 7;
        // Every call downloads the whole array again and keeps only the slice after the recipes
        // already held.
        final JsonArrayRequest recipeRequest = new JsonArrayRequest("http://recipes-api.example/API/BreadRcpEng/breadrcpeng-api.php",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Reads indices from the list size at response time up to limit inclusive,
                        // so up to eight entries: with 14 recipes when the call starts and still
                        // 14 when the response arrives, limit is 21 and indices 14 to 21 are
                        // tried. An index past the end, or an object missing a key, throws
                        // JSONException, which is swallowed, so that entry is skipped and the
                        // final batch comes out shorter.
                        for (int i = recipes.size(); i - 1 < limit; i++) {
                            try {
                                JSONObject object = response.getJSONObject(i);
                                Recipe recipe = new Recipe();
                                recipe.setId(object.getString("breadid"));
                                recipe.setTitle(object.getString("breadtitle"));
                                recipe.setThumbnail(object.getString("breadthumbnail"));
                                recipe.setIngredients(object.getString("breadingredients"));
                                recipe.setRecipe(object.getString("breadrecipe"));
                                recipes.add(recipe);
                            } catch (JSONException exception) {

                            }
                        }
                        // The whole adapter is refreshed; the progress bar is hidden on success
                        // and on error alike.
                        adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
        );

        Volley.newRequestQueue(this).add(recipeRequest);
    }

    public void loadAppConfig() {
        // 30-second timeout with Volley's default retry count and backoff, applied only to the
        // config request; the recipe request keeps the default policy.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        final JsonArrayRequest appRequest = new JsonArrayRequest("http://recipes-api.example/API/BreadRcpEng/breadrcpeng-app-api.php",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first object of the array is read, and keys are read in
                            // order, so a missing key leaves that field and every later one
                            // unchanged and skips the ad setup below.
                            JSONObject object = response.getJSONObject(0);
                            bannerId = object.getString("breadban");
                            intro = object.getString("breadintr");
                            appService = object.getString("app_service");
                            // app_status sets how many back presses in Act_RecipeDetail go by per
                            // interstitial; with 1, the counter equals it on every press, so every
                            // press shows one.
                            adStatus = object.getInt("app_status");

                            if (appService.equals("Facebook")) {
                                facebookBanner = new AdView(getApplicationContext(), bannerId, AdSize.BANNER_HEIGHT_50);
                                bannerLayout.addView(facebookBanner);
                                facebookBanner.loadAd();
                            } else if (appService.equals("AdMob")) {
                                admobBanner = new com.google.android.gms.ads.AdView(getApplicationContext());
                                admobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                                admobBanner.setAdUnitId(bannerId);
                                bannerLayout.addView(admobBanner);
                                AdRequest adRequest = new AdRequest.Builder().build();
                                admobBanner.loadAd(adRequest);

                                // The load starts as soon as the config arrives, before any detail
                                // screen calls AdMobInterstitial.showAd.
                                admobInterstitial = new AdMobInterstitial();
                                admobInterstitial.loadAd(getApplicationContext());
                            } else if (appService.equals("Qureka")) {
                                // Qureka ads come from a second request that is sent only after
                                // the config names that service.
                                final JsonArrayRequest qurekaRequest = new JsonArrayRequest("http://recipes-api.example/Qureka/qureka-api.php",
                                        new Response.Listener<JSONArray>() {
                                            @Override
                                            public void onResponse(JSONArray response) {
                                                for (int i = 0; i < response.length(); i++) {
                                                    try {
                                                        JSONObject object = response.getJSONObject(i);
                                                        AdLinkOpener qadObj = new AdLinkOpener();

                                                        // Entries are split by Qadtype; types other than
                                                        // Banner and Interstitial are dropped, and an entry
                                                        // with a missing field is logged and skipped before
                                                        // being added.
                                                        if (object.getString("Qadtype").equals("Banner")) {
                                                            qadObj.setType(object.getString("Qadtype"));
                                                            qadObj.setLink(object.getString("Qlink"));
                                                            qadObj.setImage(object.getString("Qimg"));
                                                            qadObj.setId(object.getString("Qid"));
                                                            bannerAds.add(qadObj);
                                                        }
                                                        if (object.getString("Qadtype").equals("Interstitial")) {
                                                            qadObj.setType(object.getString("Qadtype"));
                                                            qadObj.setLink(object.getString("Qlink"));
                                                            qadObj.setImage(object.getString("Qimg"));
                                                            qadObj.setId(object.getString("Qid"));
                                                            interstitialAds.add(qadObj);
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // The shuffle puts a random banner at index 0, and
                                                // the banner click listener set in onCreate opens
                                                // the link of that same index.
                                                if (bannerAds.size() != 0) {
                                                    Collections.shuffle(bannerAds);
                                                    Glide.with(getApplicationContext()).load(bannerAds.get(0).getImage()).into(new CustomTarget<Drawable>() {
                                                        @Override
                                                        public void onLoadCleared(Drawable placeholder) {
                                                        }

                                                        @Override
                                                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                            bannerLayout.setBackground(resource);
                                                        }
                                                    });
                                                }
                                            }
                                        },
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                            }
                                        });
                                // Errors of this request and of the config request are ignored,
                                // which leaves the banner area empty.
                                Volley.newRequestQueue(getApplicationContext()).add(qurekaRequest);
                            }
                        } catch (JSONException exception) {

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        appRequest.setRetryPolicy(retryPolicy);

        Volley.newRequestQueue(this).add(appRequest);
    }

    /**
     * Returns false and also shows the no-network dialog when there is no active network info;
     * otherwise returns true without any other check.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null) {
            showNoNetworkDialog();
            return false;
        }
        return true;
    }

    /**
     * Reorders only the recipes already loaded, seeding Random with the current time, and attaches
     * a new adapter over the same list without a network request. The span lookup and the scroll
     * callbacks read the adapter field, so they follow the new adapter.
     */
    void refreshRecipes() {
        Collections.shuffle(recipes, new Random(System.currentTimeMillis()));
        adapter = new RecipeAdapter(recipes, this);
        recyclerView.setAdapter(adapter);
    }

    public void showNoNetworkDialog() {
        // Hidden first, since no request is sent when this dialog appears, so the spinner would
        // otherwise stay.
        progressBar.setVisibility(View.GONE);
        AlertDialog.Builder noInternetDialog = new AlertDialog.Builder(this);
        noInternetDialog.setTitle("No Network Available")
                .setMessage("Please Turn On Internet To Continue || You Can See Favourite Recipes")
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = noInternetDialog.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving; Yes calls finishAffinity to close this
        // task's activities, and No only closes the dialog.
        new AlertDialog.Builder(this).setMessage("Are You Sure To Close This App?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishAffinity();
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recyclermainlist);
        // Audience Network is initialized here, ahead of any Facebook banner built in the config
        // callback.
        AudienceNetworkAds.initialize(this);

        Toolbar toolbar = findViewById(R.id.toolBar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Bread Recipes");
        }

        bannerLayout = findViewById(R.id.bannerImg);
        // Created before any request so the Qureka callback and both banner click listeners always
        // find a list.
        bannerAds = new ArrayList<>();
        interstitialAds = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.mainR_progress);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        favouriteFab = findViewById(R.id.floatingButtonMain);

        recipes = new ArrayList<>();
        // Two columns; the span lookup set at the end of onCreate lets view type 1 rows take both.
        layoutManager = new Cls_GrdLytManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new RecipeAdapter(recipes, getApplicationContext());
        recyclerView.setAdapter(adapter);

        try {
            // Requests and the item tap listener are set up only when a network is found; offline,
            // the grid stays empty and taps open nothing, while the favourites button still works.
            if (isNetworkAvailable()) {
                loadAppConfig();
                loadRecipes();

                // Item data is read back from TextViews inside the tapped row rather than from the
                // recipe list.
                recyclerView.addOnItemTouchListener(new RecipeAdapter.RecyclerTouchListener(this, recyclerView, new RecipeAdapter.ClickListener() {

                    @Override
                    public void onClick(View view, int position) {
                        String title = ((TextView) view.findViewById(R.id.title)).getText().toString();
                        String id = ((TextView) view.findViewById(R.id.id)).getText().toString();
                        String ingredients = ((TextView) view.findViewById(R.id.ingredients)).getText().toString();
                        String recipe = ((TextView) view.findViewById(R.id.recipe)).getText().toString();
                        String thumbnail = ((TextView) view.findViewById(R.id.recipe_thumb)).getText().toString();

                        detailIntent = new Intent(getApplicationContext(), Act_RecipeDetail.class);
                        // This callback runs later, outside the surrounding try, so an id text
                        // that is not a whole number throws NumberFormatException here; the parsed
                        // int becomes the favourites key in Act_RecipeDetail.
                        detailIntent.putExtra("id", Integer.parseInt(id));
                        detailIntent.putExtra("title", title);
                        detailIntent.putExtra("strthumb", thumbnail);
                        detailIntent.putExtra("ingredients", ingredients);
                        detailIntent.putExtra("recipe", recipe);
                        startActivity(detailIntent);
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));
            }
        } catch (Exception e) {
            Log.e("Exception : ", e.toString());
        }

        // Opens the link of index 0 in bannerAds, the entry whose image the Qureka callback set as
        // background; with no entries the click does nothing.
        bannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerAds.size() != 0) {
                    String link = bannerAds.get(0).getLink();
                    if (!link.startsWith("http://") && !link.startsWith("https://"))
                        link = "http://" + link;
                    new AdLinkOpener().openLink(link, getApplicationContext());
                }
            }
        });

        favouriteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Act_FavouriteRecipe.class);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only reshuffles what is loaded; the spinner is then turned off right away
                // because no request is pending.
                refreshRecipes();
                refreshLayout.setRefreshing(false);
            }
        });

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                final Handler handler = new Handler();
                // A null entry shows the loading row until the next batch arrives
                recipes.add(null);
                adapter.notifyItemInserted(recipes.size() - 1);

                // After 200 ms the placeholder is removed before the next batch is requested, so
                // loadRecipes starts at the real item count: with 8 recipes the null sits at index
                // 8, removing it brings the size back to 8, notifyItemRemoved(8) names the removed
                // row, and the batch starts at index 8.
                handler.postDelayed(new Runnable() {
                    public void run() {

                        recipes.remove(recipes.size() - 1);
                        adapter.notifyItemRemoved(recipes.size());
                        loadRecipes();
                    }
                }, 200);
            }
        });

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 takes one of the two columns and type 1 spans both; any other type
                // returns -1.
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return 2;
                    default:
                        return -1;
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.rate) {

            // The market URI needs an app that handles it; without one, startActivity throws
            // ActivityNotFoundException and a toast is shown instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "App Not Available", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.share) {
            // The shared text carries this app's store page built from its package name.
            String shareBody = "Check Out Bread Recipes App at: " + "https://play.google.com/store/apps/details?id=" + getPackageName() + " Free download app";
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "ShareVia"));
        } else if (id == R.id.more) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=ExampleCookbook")));
        }
        // Returns true for every item, including ids not handled above, so the selection is
        // treated as consumed.
        return true;
    }
}
