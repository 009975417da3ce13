package ui.binding;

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

public final class SearchScreenBinding {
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
    public SearchScreenBinding(ConstraintLayout rootLayout,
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

}
