package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/** Stand-in for AppCompat's activity: the toolbar becomes the framework action bar. */
public class AppCompatActivity extends Activity {
    public void setSupportActionBar(Toolbar toolbar) { setActionBar(toolbar); }
    public ActionBar getSupportActionBar() { return getActionBar(); }
}
