/*
 * Gives the about screen's root, icon image and card as public fields. It has no inflate or bind
 * method, so a caller must look up the views itself. The three arguments that are not kept have no
 * effect on the result, even when null.
 */
package ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentAboutBinding {
    public final ConstraintLayout rootLayout;

    public final CardView cardView;
    public final AppCompatImageView iconImage;

    /**
     * Only rootLayout, iconImage and cardView are kept. The animation view and both text views are
     * dropped.
     */
    public FragmentAboutBinding(ConstraintLayout rootLayout,
                            AppCompatImageView iconImage,
                            CardView cardView,
                            LottieAnimationView animationView,
                            AppCompatTextView footer,
                            AppCompatTextView header) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.cardView = cardView;
    }


}
