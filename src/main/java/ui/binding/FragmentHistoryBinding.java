/*
 * Inflates fragment_history into the given parent and finds three children: recycler_view,
 * start_spinner and end_spinner. It stops at the first one not found with a NullPointerException
 * that names it. The constructor keeps the root, the list and the two spinners; the card and three
 * text buttons are passed as null and dropped.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.lanvorio.lotteryresults.R;
import com.skydoves.powerspinner.PowerSpinnerView;

public final class FragmentHistoryBinding {

    public final ConstraintLayout rootLayout;

    public final PowerSpinnerView endSpinner;
    public final PowerSpinnerView startSpinner;
    public final RecyclerView recyclerView;
    /**
     * The card and three text buttons are not stored. exchangeContainer is exposed as
     * recyclerView.
     */
    public FragmentHistoryBinding(ConstraintLayout rootLayout,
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

    public static FragmentHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent and attachToParent go straight to LayoutInflater.inflate, which uses parent for
        // the root's layout parameters.
        View rootView = inflater.inflate(R.layout.fragment_history, parent, attachToParent);
        int id;
        missingId: {
            // Lookups stop at the first failure, so a layout lacking both spinners is reported
            // under start_spinner only.
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            id = R.id.start_spinner;
            PowerSpinnerView startSpinner = rootView.findViewById(id);
            if (startSpinner == null) break missingId;
            id = R.id.end_spinner;
            PowerSpinnerView endSpinner = rootView.findViewById(id);
            if (endSpinner == null) break missingId;
            // The view found under start_spinner fills the parentSpinnerView slot and end_spinner
            // fills childSpinnerView, so each ends in the field named after its id. recycler_view
            // goes in as exchangeContainer.
            return new FragmentHistoryBinding((ConstraintLayout) rootView, null, null, null, null, recyclerView, startSpinner, endSpinner);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
