package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/** Stand-in for AppCompat's activity: the toolbar becomes the framework action bar. */
public class AppCompatActivity extends Activity {
    private Toolbar toolbar;

    public void setSupportActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
        setActionBar(toolbar);
    }

    public Toolbar B() { return toolbar; } // the support action bar: the toolbar
}
