// Stand-in for the support library's AppCompatActivity, written for this project: the support
// action bar calls hand on to the framework Activity's setActionBar and getActionBar.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(android.support.v7.widget.Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * This gives the framework ActionBar, unlike the support library, which gives
     * android.support.v7.app.ActionBar.
     */
    public android.app.ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
