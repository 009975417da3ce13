package ui.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.skydoves.powerspinner.PowerSpinnerView;

public final class SpinnerListBinding {

    public final ConstraintLayout rootLayout;

    public final PowerSpinnerView endSpinner;
    public final PowerSpinnerView startSpinner;
    public final RecyclerView recyclerView;
    /**
     * The card and three text buttons are not stored. exchangeContainer is exposed as
     * recyclerView.
     */
    public SpinnerListBinding(ConstraintLayout rootLayout,
                               MaterialCardView exchangeLayout,
                               AppCompatTextView applyButton,
                               AppCompatTextView addToFavoriteButton,
                               AppCompatTextView printButton,
                               RecyclerView exchangeContainer,
                               PowerSpinnerView parentSpinnerView,
                               PowerSpinnerView childSpinnerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = exchangeContainer;

        // childSpinnerView becomes endSpinner and parentSpinnerView becomes startSpinner. Both
        // share a type, so passing them swapped still compiles.
        this.endSpinner = childSpinnerView;
        this.startSpinner = parentSpinnerView;
    }

}
