/*
 * Shows one recipe handed over in Intent extras, with its thumbnail, a favourite toggle stored
 * through FavouriteDb and a plain-text share action. All ad behaviour depends on static state that
 * Act_RecyclerMainList fills from its remote config: appService picks Facebook, AdMob or Qureka,
 * bannerId feeds the banner, and adCounter with adStatus paces interstitials across back presses.
 * onCreate builds the banner and the interstitial object for the chosen service, and onBackPressed
 * later uses that object, so both methods must take the same branch. When appService matches none
 * of the three names, no banner view is added and back navigation is not intercepted.
 */
package com.lanvavex;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Collections;

import helpers.AdLinkOpener;
import helpers.AdMobInterstitial;
import helpers.FacebookInterstitial;
import helpers.FavouriteDb;

public class Act_RecipeDetail extends AppCompatActivity {

    /**
     * Values copied from the launching Intent in onCreate; the favourite and share handlers reuse
     * them, so they reflect what the list screen passed rather than a fresh lookup.
     */
    int recipeId;
    String thumbnailUrl, title, ingredients, recipeText;
    ImageView thumbnailView;
    TextView titleView, ingredientsView, recipeView;
    FloatingActionButton detailFab, shareFab;
    ProgressBar progressBar;
    FavouriteDb favouriteDb;
    Intent intent;

    RelativeLayout bannerLayout ;
    /**
     * At most one of these is created in onCreate, the one matching appService; the other stays
     * null, and onBackPressed only touches the one for the same service.
     */
    FacebookInterstitial facebookInterstitial ;
    AdMobInterstitial admobInterstitial ;

    @Override
    public void onBackPressed() {
        // An interstitial is shown once every adStatus back presses
        if(Act_RecyclerMainList.appService.equals("Facebook")){
            // adCounter is static and shared with the list screen, so the count carries over
            // between detail screens; with adStatus 3 and the counter at 1, the first two presses
            // raise it to 2 and 3, and the third shows the ad and resets it to 1.
            if(Act_RecyclerMainList.adCounter == Act_RecyclerMainList.adStatus){
                Act_RecyclerMainList.adCounter = 1 ;
                // Control still falls through to super.onBackPressed at the end, so the activity
                // closes right after the ad is asked to show.
                facebookInterstitial.showAd();
            }else{
                Act_RecyclerMainList.adCounter++;
            }

        }else if(Act_RecyclerMainList.appService.equals("AdMob")){
            if(Act_RecyclerMainList.adCounter == Act_RecyclerMainList.adStatus){
                Act_RecyclerMainList.adCounter = 1 ;
                AdMobInterstitial.showAd(this);
                // The ad is shown through the static AdMobInterstitial.showAd, then this screen's
                // instance starts loading another; admobInterstitial is non-null here only because
                // onCreate took the same AdMob branch.
                admobInterstitial.loadAd(getApplicationContext());
            }else{
                Act_RecyclerMainList.adCounter++;
            }
        } else if(Act_RecyclerMainList.appService.equals("Qureka")){
            // Qureka ignores adCounter: whenever at least one interstitial entry was fetched,
            // every back press shows one, and with an empty list it falls through to the normal
            // back.
            if(Act_RecyclerMainList.interstitialAds.size() != 0) {
                final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.setContentView(R.layout.interstital_dialog);
                ImageView interstital = dialog.findViewById(R.id.img_interstitial);
                ImageView interstitalClose = dialog.findViewById(R.id.img_interstitialClose);
                // Shuffling the shared list puts a random entry at index 0, and both the image and
                // the click handler read index 0, so they refer to the same ad.
                Collections.shuffle(Act_RecyclerMainList.interstitialAds);
                Glide.with(getApplicationContext()).load(Act_RecyclerMainList.interstitialAds.get(0).getImage()).into(interstital);
                interstital.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Completes the back navigation deferred by the early return below, before
                        // the ad link is opened.
                        Act_RecipeDetail.super.onBackPressed();
                        String link = Act_RecyclerMainList.interstitialAds.get(0).getLink();
                        if (!link.startsWith("http://") && !link.startsWith("https://"))
                            link = "http://" + link;
                        new AdLinkOpener().openLink(link, getApplicationContext());
                    }
                });
                interstitalClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Act_RecipeDetail.super.onBackPressed();
                    }
                });
                dialog.show();
                // The dialog's own buttons finish the back navigation
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recipedetail);
        favouriteDb = new FavouriteDb(this);
        detailFab = findViewById(R.id.floatingButtonDetail);
        shareFab = findViewById(R.id.floatingButtonShare);
        titleView = findViewById(R.id.recipeD_title);
        ingredientsView = findViewById(R.id.recipeD_ingredients);
        recipeView = findViewById(R.id.recipeD_recipe);
        thumbnailView = findViewById(R.id.recipeD_thumbnail);
        progressBar = findViewById(R.id.progress_Detail);

        intent = getIntent();
        // A missing id falls back to 0, which is then used as the favourites key for the lookup,
        // add and remove calls.
        recipeId = intent.getIntExtra("id", 0);
        thumbnailUrl = intent.getStringExtra("strthumb");
        title = intent.getStringExtra("title");
        ingredients = intent.getStringExtra("ingredients");
        recipeText = intent.getStringExtra("recipe");

        titleView.setText(title);
        ingredientsView.setText(ingredients);
        recipeView.setText(recipeText);

        bannerLayout = findViewById(R.id.bannerImgViewDt);
        // Facebook and AdMob banners are added as child views of bannerLayout, while the Qureka
        // path only sets the layout's background image.
        if(Act_RecyclerMainList.appService.equals("Facebook")) {

            final AdView facebookBanner = new AdView(getApplicationContext(), Act_RecyclerMainList.bannerId, AdSize.BANNER_HEIGHT_50);
            bannerLayout.addView(facebookBanner);
            facebookBanner.loadAd();

            facebookInterstitial = new FacebookInterstitial(getApplicationContext()) ;

        }else if(Act_RecyclerMainList.appService.equals("AdMob")){

            com.google.android.gms.ads.AdView admobBanner = new com.google.android.gms.ads.AdView(Act_RecipeDetail.this);
            admobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            admobBanner.setAdUnitId(Act_RecyclerMainList.bannerId);
            bannerLayout.addView(admobBanner);
            AdRequest adRequest = new AdRequest.Builder().build();
            admobBanner.loadAd(adRequest);

            admobInterstitial = new AdMobInterstitial();

        }else if(Act_RecyclerMainList.appService.equals("Qureka")){
            if(Act_RecyclerMainList.bannerAds.size() != 0){
                Collections.shuffle(Act_RecyclerMainList.bannerAds);
                // A CustomTarget is used instead of an ImageView so the drawable can become
                // bannerLayout's background; onLoadCleared does nothing, so the last background
                // stays.
                Glide.with(getApplicationContext()).load(Act_RecyclerMainList.bannerAds.get(0).getImage()).into(new CustomTarget<Drawable>() {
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

        // Set for every service, but it only acts when bannerAds has entries, which only the
        // Qureka config path fills; it opens index 0, the entry whose image was loaded just after
        // the shuffle.
        bannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Act_RecyclerMainList.bannerAds.size() != 0) {
                    String link = Act_RecyclerMainList.bannerAds.get(0).getLink();
                    if (!link.startsWith("http://") && !link.startsWith("https://"))
                        link = "http://" + link;
                    new AdLinkOpener().openLink(link, getApplicationContext());
                }
            }
        });

        // The progress bar is hidden whether the thumbnail loads or fails; returning false from
        // both callbacks lets Glide still put the result or its error handling into thumbnailView.
        Glide.with(this).load(thumbnailUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(thumbnailView);

        // Only the filled icon is set here; for a recipe that isn't a favourite, the icon from the
        // layout stays.
        if (favouriteDb.isFavourite(recipeId)) {
            detailFab.setImageResource(R.drawable.icnfavorite);
        }

        detailFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The database is checked on every click instead of a cached flag, so the toggle
                // follows the stored state even if it changed after the screen opened.
                if (!favouriteDb.isFavourite(recipeId)) {
                    favouriteDb.addFavourite(recipeId, title, ingredients, recipeText, thumbnailUrl);
                    detailFab.setImageResource(R.drawable.icnfavorite);
                    Toast.makeText(Act_RecipeDetail.this, "Added To Favourite", Toast.LENGTH_SHORT).show();
                } else {
                    favouriteDb.removeFavourite(recipeId);
                    detailFab.setImageResource(R.drawable.icnfavoriteborder);
                    Toast.makeText(Act_RecipeDetail.this, "Remove From Favourite", Toast.LENGTH_SHORT).show();
                }
            }
        });

        shareFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared text is the title, then labelled ingredient and recipe sections
                // separated by blank lines.
                String shareBody = title + "\n\nIngredients : \n\n " + ingredients + "\n\nRecipe : \n\n" + recipeText;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "ShareVia"));
            }
        });
    }
}
