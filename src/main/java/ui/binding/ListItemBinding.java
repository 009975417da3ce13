package ui.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListItemBinding {
    public final ConstraintLayout rootLayout;

    public final RecyclerView recyclerView;
    /**
     * currencyButtonListItem is stored as recyclerView, and currencyButton is not kept.
     */
    public ListItemBinding(ConstraintLayout rootLayout,
                            AppCompatTextView currencyButton,
                            RecyclerView currencyButtonListItem) {
        this.rootLayout = rootLayout;
        this.recyclerView = currencyButtonListItem;
    }

}
