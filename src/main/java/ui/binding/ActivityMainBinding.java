/*
 * Inflates activity_main with no parent and checks four children by id, in the order action_about,
 * fab, nav_view and ad_banner. The first one not found stops the lookups, and the
 * NullPointerException names it. On success the root and three of the views are kept as fields.
 * nav_view must exist but is not stored, and the app bar, coordinator and home layout arguments
 * are passed as null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvorio.lotteryresults.R;
import com.startapp.sdk.ads.banner.Banner;

/** Bottom app bar and navigation plus FAB and ad banner. */
public final class ActivityMainBinding {
    public final ConstraintLayout rootLayout;

    public final Banner adBanner;
    public final FloatingActionButton fab;
    public final ImageButton navButton;

    /**
     * Only rootLayout, navButton, fab and adBanner are stored. Arguments are positional, and two
     * are ConstraintLayout, so swapping rootLayout and homeScreenLayout still compiles but binds
     * the wrong view.
     */
    public ActivityMainBinding(ConstraintLayout rootLayout,
                                 ImageButton navButton,
                                 BottomAppBar homeScreenBottomNavBar,
                                 CoordinatorLayout homeScreenCoordinatorLayout,
                                 ConstraintLayout homeScreenLayout,
                                 FloatingActionButton fab,
                                 BottomNavigationView navView,
                                 Banner adBanner) {
        this.rootLayout = rootLayout;
        this.navButton = navButton;
        this.fab = fab;
        this.adBanner = adBanner;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_main, null, false);
        int id;
        // id is set before each lookup, so a check that breaks out of the labelled block leaves it
        // holding the absent view's id. If fab is absent, the message names R.id.fab.
        missingId: {
            id = R.id.action_about;
            ImageButton navButton = rootView.findViewById(id);
            if (navButton == null) break missingId;
            id = R.id.fab;
            FloatingActionButton fab = rootView.findViewById(id);
            if (fab == null) break missingId;
            id = R.id.nav_view;
            BottomNavigationView navView = rootView.findViewById(id);
            if (navView == null) break missingId;
            id = R.id.ad_banner;
            Banner adBanner = rootView.findViewById(id);
            if (adBanner == null) break missingId;
            // The inflated root is cast to ConstraintLayout, so a root of another type throws
            // ClassCastException here.
            return new ActivityMainBinding((ConstraintLayout) rootView, navButton, null, null, null, fab, navView, adBanner);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
