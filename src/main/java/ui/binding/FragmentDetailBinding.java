/*
 * Binds an already inflated detail layout. bind does not inflate; it looks up twelve children of
 * the given root by id and fails on the first one not found. The found views go to the
 * constructor, which keeps them and the root as public finals and drops the two layouts the
 * lookups never search for. Callers then reach the back image, text views, list, search view, web
 * view and progress bar through these fields.
 */
package ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.lotteryresults.R;

public final class FragmentDetailBinding {
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView backImage;
    public final ProgressBar progressBar;
    public final AppCompatTextView titleText;
    public final AppCompatTextView headerText;
    public final AppCompatTextView footerText;
    public final AppCompatTextView actionText;
    /**
     * Three ConstraintLayout and four AppCompatTextView arguments are positional, so a reordered
     * call compiles yet binds the wrong views. topLayout and additLayoutLl are not stored.
     */
    public FragmentDetailBinding(ConstraintLayout rootLayout,
                                     AppCompatImageView backImage,
                                     NestedScrollView scrollView,
                                     ConstraintLayout topLayout,
                                     ConstraintLayout contentLayout,
                                     AppCompatTextView titleText,
                                     TextView messageText,
                                     RecyclerView recyclerView,
                                     SearchView searchView,
                                     AppCompatTextView titleHeaderTv,
                                     AppCompatTextView titleTv,
                                     AppCompatTextView hintTv,
                                     LinearLayoutCompat additLayoutLl,
                                     WebView wv,
                                     ProgressBar progressbar) {
        this.rootLayout = rootLayout;
        this.backImage = backImage;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        // The text views are renamed: titleHeaderTv becomes headerText, titleTv becomes footerText
        // and hintTv becomes actionText.
        this.headerText = titleHeaderTv;
        this.footerText = titleTv;
        this.actionText = hintTv;
        this.webView = wv;
        this.progressBar = progressbar;
    }
    /**
     * These finals are declared after the constructor, and the constructor must still assign every
     * one.
     */
    public final ConstraintLayout contentLayout;

    public final NestedScrollView scrollView;
    public final RecyclerView recyclerView;
    public final SearchView searchView;

    public final WebView webView;

    public final TextView messageText;

    /**
     * rootView must be the layout's root ConstraintLayout, since it is cast to that type when the
     * binding is built.
     */
    public static FragmentDetailBinding bind(View rootView) {
        int id;
        missingId: {
            // Each id is stored before its lookup, so a break leaves the failing id in place for
            // the exception message.
            id = R.id.back_image;
            AppCompatImageView backImage = rootView.findViewById(id);
            if (backImage == null) break missingId;
            id = R.id.scroll_view;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) break missingId;
            id = R.id.content_layout;
            ConstraintLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) break missingId;
            id = R.id.title_text;
            // The generic findViewById result is cast to the declared type at assignment. A view
            // of another class under title_text therefore throws ClassCastException instead of
            // reaching the null check.
            AppCompatTextView titleText = rootView.findViewById(id);
            if (titleText == null) break missingId;
            id = R.id.message_text;
            // messageText is typed as plain TextView, so any TextView subclass under message_text
            // is accepted.
            TextView messageText = rootView.findViewById(id);
            if (messageText == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            id = R.id.search_view;
            SearchView searchView = rootView.findViewById(id);
            if (searchView == null) break missingId;
            // The views found under header_text, footer_text and action_text enter the constructor
            // in the titleHeaderTv, titleTv and hintTv slots, so each lands back in the field
            // named after its id.
            id = R.id.header_text;
            AppCompatTextView headerText = rootView.findViewById(id);
            if (headerText == null) break missingId;
            id = R.id.footer_text;
            AppCompatTextView footerText = rootView.findViewById(id);
            if (footerText == null) break missingId;
            id = R.id.action_text;
            AppCompatTextView actionText = rootView.findViewById(id);
            if (actionText == null) break missingId;
            id = R.id.web_view;
            WebView webView = rootView.findViewById(id);
            if (webView == null) break missingId;
            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) break missingId;
            // topLayout and additLayoutLl are passed as null: nothing is looked up for them, and
            // the constructor does not keep them.
            return new FragmentDetailBinding((ConstraintLayout) rootView, backImage, scrollView, null, contentLayout, titleText,
                    messageText, recyclerView, searchView, headerText, footerText, actionText, null, webView, progressBar);
        }
        // getResourceName turns the failing id into its package:type/entry name, so an absent
        // web_view is reported under that entry name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
