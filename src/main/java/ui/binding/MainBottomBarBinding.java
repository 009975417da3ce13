package ui.binding;

import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.startapp.sdk.ads.banner.Banner;

/** Bottom app bar and navigation plus FAB and ad banner. */
public final class MainBottomBarBinding {
    public final ConstraintLayout rootLayout;

    public final Banner adBanner;
    public final FloatingActionButton fab;
    public final ImageButton navButton;

    /**
     * Only rootLayout, navButton, fab and adBanner are stored. Arguments are positional, and two
     * are ConstraintLayout, so swapping rootLayout and homeScreenLayout still compiles but binds
     * the wrong view.
     */
    public MainBottomBarBinding(ConstraintLayout rootLayout,
                                 ImageButton navButton,
                                 BottomAppBar homeScreenBottomNavBar,
                                 CoordinatorLayout homeScreenCoordinatorLayout,
                                 ConstraintLayout homeScreenLayout,
                                 FloatingActionButton fab,
                                 BottomNavigationView history,
                                 Banner adBanner) {
        this.rootLayout = rootLayout;
        this.navButton = navButton;
        this.fab = fab;
        this.adBanner = adBanner;
    }

}
