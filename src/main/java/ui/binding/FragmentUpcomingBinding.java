/*
 * Inflates fragment_upcoming and checks for its one required child, recycler_view, throwing a
 * NullPointerException that names it if absent. The root and the list are kept, and currencyButton
 * is passed as null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.lotteryresults.R;

public final class FragmentUpcomingBinding {
    public final ConstraintLayout rootLayout;

    public final RecyclerView recyclerView;
    /**
     * currencyButton is not kept.
     */
    public FragmentUpcomingBinding(ConstraintLayout rootLayout,
                            AppCompatTextView currencyButton,
                            RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    public static FragmentUpcomingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_upcoming, parent, attachToParent);
        // With a single lookup no labelled block is needed, and the id is used directly in the
        // message.
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        }
        // The root is cast to ConstraintLayout, so a layout with another root type throws
        // ClassCastException here.
        return new FragmentUpcomingBinding((ConstraintLayout) rootView, null, recyclerView);
    }
}
