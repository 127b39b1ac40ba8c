/*
 * Robolectric tests that drive the real activities against ApiServer, a local HTTP server that
 * serves JSON files from a data folder. ApiServer also sets itself as the JVM's HTTP proxy, so the
 * app's requests reach it. The helpers advance the paused main looper while polling for
 * asynchronous loads, find item views inside the grid, build detail screens from made-up extras
 * and dispatch synthetic touches. StartApp renders the loaded main screen to a PNG.
 */
package com.lanvavex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.ApiServer;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        // ApiServer.start sets http.proxyHost, so a server started by an earlier test is reused.
        if (System.getProperty("http.proxyHost") == null) {
            ApiServer.start();
        }
        System.clearProperty("api.data");
        // These fields are static, so without this reset their values would carry over from the
        // previous test.
        Act_RecyclerMainList.adCounter = 1;
        Act_RecyclerMainList.appService = "";
    }

    @Test
    public void listsTheFirstBatchInTwoColumnsShufflesOnRefreshAndLoadsMoreAtTheEnd() {
        Act_RecyclerMainList main = main();
        assertEquals("Bread Recipes", main.getActionBar().getTitle());
        List<String> before = titles(main);
        assertEquals(8, before.size());
        assertEquals(items(main).getChildAt(0).getTop(), items(main).getChildAt(1).getTop());
        View refresh = main.findViewById(R.id.swipeRefreshLayout);
        touch(refresh, MotionEvent.ACTION_DOWN, 50, 50);
        touch(refresh, MotionEvent.ACTION_MOVE, 50, 300);
        assertNotEquals(before, titles(main));
        await(() -> items(main).getHeight() > 0);
        main.findViewById(R.id.recyclerview).scrollTo(0, items(main).getHeight());
        await(() -> items(main).getChildCount() == 9 && items(main).getChildAt(8).getWidth() == items(main).getWidth());
        await(() -> items(main).getChildCount() == 10);
    }

    @Test
    public void withoutNetworkSaysSoAndLoadsNothing() {
        offline();
        Act_RecyclerMainList main = Robolectric.setupActivity(Act_RecyclerMainList.class);
        assertEquals("No Network Available", shadowOf(dialog()).getTitle());
        click(AlertDialog.BUTTON_NEGATIVE);
        // After the no-network dialog is dismissed, the grid is still empty.
        assertEquals(0, items(main).getChildCount());
    }

    @Test
    public void tapOpensThatRecipesDetail() {
        Act_RecyclerMainList main = main();
        tapTheSecondItem(main, R.id.recyclerview);
        // The intent the main screen started is replayed into a real detail activity, which hides
        // its progress bar once its own load ends.
        Act_RecipeDetail detail = Robolectric.buildActivity(Act_RecipeDetail.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Wholemeal flour", ((TextView) detail.findViewById(R.id.recipeD_ingredients)).getText());
        await(() -> detail.findViewById(R.id.progress_Detail).getVisibility() == View.GONE);
    }

    @Test
    public void detailTogglesTheFavouriteAndShares() {
        // The second detail(3) is a fresh activity. It shows the filled icon only because the
        // first one's click stored the favourite.
        detail(3).findViewById(R.id.floatingButtonDetail).performClick();
        assertEquals("Added To Favourite", ShadowToast.getTextOfLatestToast());
        Act_RecipeDetail detail = detail(3);
        ImageView button = detail.findViewById(R.id.floatingButtonDetail);
        assertEquals(R.drawable.icnfavorite, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals("Remove From Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icnfavoriteborder, shadowOf(button.getDrawable()).getCreatedFromResId());
        detail.findViewById(R.id.floatingButtonShare).performClick();
        Intent chooser = app.getNextStartedActivity();
        assertEquals("ShareVia", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is built from the title, ingredients and recipe extras under fixed
        // headings.
        assertEquals("T3\n\nIngredients : \n\n I3\n\nRecipe : \n\nR3", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouritesAreListedOfflineAndOpenTheirDetail() {
        detail(5).findViewById(R.id.floatingButtonDetail).performClick();
        detail(9).findViewById(R.id.floatingButtonDetail).performClick();
        offline();
        // The favourites screen reads SQLite, so it lists the two saved recipes even offline, and
        // its second cell opens recipe 9.
        tapTheSecondItem(Robolectric.setupActivity(Act_FavouriteRecipe.class), R.id.favouriteRecycler);
        assertEquals("T9", app.getNextStartedActivity().getStringExtra("title"));
        Act_RecipeDetail detail = detail(9);
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void menuRatesAndSearchesAndBackAsksBeforeClosing() {
        Act_RecyclerMainList main = main();
        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // so rating shows the not-available toast. With checks off, the more-apps intent is simply
        // recorded.
        app.checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.rate);
        assertEquals("App Not Available", ShadowToast.getTextOfLatestToast());
        app.checkActivities(false);
        shadowOf(main).clickMenuItem(R.id.more);
        assertTrue(app.getNextStartedActivity().getDataString().contains("store/search"));
        main.onBackPressed();
        assertEquals("Are You Sure To Close This App?", shadowOf(dialog()).getMessage());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void facebookAndAdMobShowBannersAndAnInterstitialEveryAppStatusBackPresses() throws Exception {
        for (String service : new String[]{"Facebook", "AdMob"}) {
            // only the app config: the recipes fail
            Path dir = Files.createDirectories(Files.createTempDirectory("api").resolve("API/BreadRcpEng"));
            // The JSON sets app_status 2. Starting from the reset value 1, the test expects
            // adCounter to read 2 and then 1 after two detail back presses.
            Files.writeString(dir.resolve("breadrcpeng-app-api.json"), "[{\"breadban\":\"b\",\"breadintr\":\"\",\"app_service\":\"" + service + "\",\"app_status\":2}]");
            // The server resolves request paths under this folder, so the root is two levels above
            // API/BreadRcpEng.
            System.setProperty("api.data", dir.getParent().getParent().toString());
            Act_RecyclerMainList main = Robolectric.setupActivity(Act_RecyclerMainList.class);
            ViewGroup banner = main.findViewById(R.id.bannerImg);
            await(() -> banner.getChildCount() == 1 && main.findViewById(R.id.mainR_progress).getVisibility() == View.GONE);
            for (int counter : new int[]{2, 1}) {
                Act_RecipeDetail detail = detail(1);
                assertEquals(1, ((ViewGroup) detail.findViewById(R.id.bannerImgViewDt)).getChildCount());
                detail.onBackPressed();
                assertTrue(detail.isFinishing());
                assertEquals(counter, Act_RecyclerMainList.adCounter);
            }
        }
    }

    @Test
    public void qurekaHouseAdsOpenTheirLinks() {
        View banner = main().findViewById(R.id.bannerImg);
        await(() -> banner.getBackground() != null);
        banner.performClick();
        assertEquals("http://example.com/quiz", app.getNextStartedActivity().getDataString());
        // Back on a detail opens a custom interstitial dialog instead of finishing. Tapping either
        // the close image or the ad image finishes the detail, and tapping the ad image also opens
        // its link.
        for (int image : new int[]{R.id.img_interstitialClose, R.id.img_interstitial}) {
            Act_RecipeDetail detail = detail(1);
            detail.onBackPressed();
            assertFalse(detail.isFinishing());
            ShadowDialog.getLatestDialog().findViewById(image).performClick();
            assertTrue(detail.isFinishing());
        }
        assertEquals("https://example.com/play", app.getNextStartedActivity().getDataString());
    }

    private static void offline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Between checks it advances the main looper by 10 ms and sleeps 5 ms, so background work such
     * as HTTP loads can finish. It fails after 10 seconds.
     */
    static void await(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); LockSupport.parkNanos(5_000_000)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The main list with its first batch laid out. */
    static Act_RecyclerMainList main() {
        Act_RecyclerMainList main = Robolectric.setupActivity(Act_RecyclerMainList.class);
        await(() -> main.findViewById(R.id.mainR_progress).getVisibility() == View.GONE && items(main).getHeight() > 0);
        return main;
    }

    static List<String> titles(Activity main) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items(main).getChildCount(); i++) {
            titles.add(((TextView) items(main).getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * The RecyclerView is a ScrollView whose only child is the GridLayout holding every item view.
     */
    private static ViewGroup items(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyclerview)).getChildAt(0);
    }

    private static Act_RecipeDetail detail(int id) {
        // No thumbnail extra is set, so the detail reads null for strthumb.
        Intent intent = new Intent().putExtra("id", id).putExtra("title", "T" + id).putExtra("ingredients", "I" + id).putExtra("recipe", "R" + id);
        return Robolectric.buildActivity(Act_RecipeDetail.class, intent).setup().get();
    }

    private static void tapTheSecondItem(Activity activity, int recyclerId) {
        ViewGroup recycler = activity.findViewById(recyclerId);
        View item = ((ViewGroup) recycler.getChildAt(0)).getChildAt(1);
        await(() -> item.getWidth() > 0);
        // The point is 5 pixels inside the cell's corner, in the recycler's coordinates.
        touch(recycler, MotionEvent.ACTION_DOWN, item.getLeft() + 5, item.getTop() + 5);
        touch(recycler, MotionEvent.ACTION_UP, item.getLeft() + 5, item.getTop() + 5);
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(int button) {
        dialog().getButton(button).performClick();
        // AlertController handles button clicks by posting Handler messages, so the dialog closes
        // only once the looper runs.
        await(() -> !dialog().isShowing());
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class StartApp {

        @Test
        public void start() throws Exception {
            ApiServer.start();
            Act_RecyclerMainList main = main();
            // Sleeps on the test thread while Glide fetches the images, then drains the main
            // looper so they are applied before drawing.
            LockSupport.parkNanos(1_000_000_000); // the thumbnails
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(main.getActionBar().getTitle() + ": " + titles(main));
            View screen = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
        }
    }
}
