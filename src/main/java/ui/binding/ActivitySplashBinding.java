/*
 * Holds the splash layout's root, action button, Lottie animation view and container as public
 * finals. There is no inflate or bind method, so whoever creates it must find the four views and
 * pass them in.
 */
package ui.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public final class ActivitySplashBinding  {
    public final LinearLayoutCompat rootLayout;

    public final MaterialButton actionButton;
    public final LottieAnimationView animationView;
    public final LinearLayout containerLayout;

    /**
     * All four views are stored unchanged under their own names. Callers must pass them in this
     * exact order.
     */
    public ActivitySplashBinding(LinearLayoutCompat rootLayout,
                                MaterialButton actionButton,
                                LottieAnimationView animationView,
                                LinearLayout containerLayout) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.animationView = animationView;
        this.containerLayout = containerLayout;
    }

  
}
