package ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class CardItemBinding {
    public final ConstraintLayout rootLayout;

    public final CardView cardView;
    public final AppCompatImageView iconImage;

    /**
     * Only rootLayout, iconImage and the card are kept. The card arrives as materialCardName and
     * is exposed as cardView. The animation view and both text views are dropped.
     */
    public CardItemBinding(ConstraintLayout rootLayout,
                            AppCompatImageView iconImage,
                            CardView materialCardName,
                            LottieAnimationView animationView,
                            AppCompatTextView footer,
                            AppCompatTextView header) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.cardView = materialCardName;
    }


}
