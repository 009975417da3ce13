/*
 * Inflates fragment_result and resolves nineteen children by id, in the same order as the
 * constructor's parameters. It throws a NullPointerException that names the first one not found.
 * Every view handed to the constructor is kept under its own name, so the twenty fields map one to
 * one onto the layout. ResultFragment's bindLottery reaches the panels and the date, name, number
 * and prize views through these fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lanvorio.lotteryresults.R;

/**
 * Today's result screen: a header with its actions and four panels, of which one shows at a time
 * (live result, stored result, other-lottery document, no result).
 */
public final class FragmentResultBinding {
    public final ConstraintLayout root;
    /**
     * bindLottery writes neither tvHeading nor tvName; it puts the lottery name in nameText.
     */
    public final AppCompatTextView tvHeading;
    public final AppCompatTextView tvName;
    public final MaterialButton actionDetail;
    public final MaterialButton actionRefresh;
    public final LinearLayout liveResultView;
    /**
     * lotteryNumber and htmlContent are also untouched by bindLottery, which puts the draw number
     * in numberText.
     */
    public final AppCompatTextView lotteryNumber;
    public final AppCompatTextView htmlContent;
    /**
     * resultContent is the only panel bindLottery makes visible. It sets the other three to gone
     * through isVisible = false.
     */
    public final LinearLayout resultContent;
    /**
     * bindLottery fills these from the lottery's epoch-millisecond date with the patterns MMMM,
     * EEEE and dd in the default locale, so month and day names follow the device language.
     */
    public final AppCompatTextView monthText;
    public final AppCompatTextView dayNameText;
    public final AppCompatTextView dayNumberText;
    public final AppCompatTextView nameText;
    public final AppCompatTextView numberText;
    public final AppCompatTextView nextDrawText;
    /**
     * Its entries come from AppPreferences.prizesOf. A draw with only first, second and third
     * prizes yields three entries, 1st Prize, 2nd Prize and 3rd Prize, in that order.
     */
    public final RecyclerView rvPrize;
    public final LinearLayout otherLotteryView;
    public final WebView webView;
    /**
     * bindLottery writes neither webView nor webViewProgress; of the other-lottery panel it only
     * sets otherLotteryView's visibility.
     */
    public final ProgressBar webViewProgress;
    public final LinearLayout noResultView;

    /**
     * Stores each argument unchanged. Ten parameters share AppCompatTextView, four share
     * LinearLayout and two share MaterialButton, so reordered arguments still compile but bind the
     * wrong views.
     */
    public FragmentResultBinding(ConstraintLayout root,
                                 AppCompatTextView tvHeading,
                                 AppCompatTextView tvName,
                                 MaterialButton actionDetail,
                                 MaterialButton actionRefresh,
                                 LinearLayout liveResultView,
                                 AppCompatTextView lotteryNumber,
                                 AppCompatTextView htmlContent,
                                 LinearLayout resultContent,
                                 AppCompatTextView monthText,
                                 AppCompatTextView dayNameText,
                                 AppCompatTextView dayNumberText,
                                 AppCompatTextView nameText,
                                 AppCompatTextView numberText,
                                 AppCompatTextView nextDrawText,
                                 RecyclerView rvPrize,
                                 LinearLayout otherLotteryView,
                                 WebView webView,
                                 ProgressBar webViewProgress,
                                 LinearLayout noResultView) {
        this.root = root;
        this.tvHeading = tvHeading;
        this.tvName = tvName;
        this.actionDetail = actionDetail;
        this.actionRefresh = actionRefresh;
        this.liveResultView = liveResultView;
        this.lotteryNumber = lotteryNumber;
        this.htmlContent = htmlContent;
        this.resultContent = resultContent;
        this.monthText = monthText;
        this.dayNameText = dayNameText;
        this.dayNumberText = dayNumberText;
        this.nameText = nameText;
        this.numberText = numberText;
        this.nextDrawText = nextDrawText;
        this.rvPrize = rvPrize;
        this.otherLotteryView = otherLotteryView;
        this.webView = webView;
        this.webViewProgress = webViewProgress;
        this.noResultView = noResultView;
    }

    public static FragmentResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent and attachToParent pass through to LayoutInflater.inflate, and parent supplies
        // the root's layout parameters.
        View rootView = inflater.inflate(R.layout.fragment_result, parent, attachToParent);
        int id;
        // The labelled block lets each failed check jump straight to the throw with id still
        // naming that view. Reaching the return means all nineteen were found.
        missingId: {
            // A layout lacking both tv_name and rv_prize is reported as tv_name, which is checked
            // earlier.
            id = R.id.tv_heading;
            AppCompatTextView tvHeading = rootView.findViewById(id);
            if (tvHeading == null) break missingId;
            id = R.id.tv_name;
            AppCompatTextView tvName = rootView.findViewById(id);
            if (tvName == null) break missingId;
            id = R.id.action_detail;
            MaterialButton actionDetail = rootView.findViewById(id);
            if (actionDetail == null) break missingId;
            id = R.id.action_refresh;
            MaterialButton actionRefresh = rootView.findViewById(id);
            if (actionRefresh == null) break missingId;
            id = R.id.live_result_view;
            LinearLayout liveResultView = rootView.findViewById(id);
            if (liveResultView == null) break missingId;
            id = R.id.lottery_number;
            AppCompatTextView lotteryNumber = rootView.findViewById(id);
            if (lotteryNumber == null) break missingId;
            id = R.id.html_content;
            AppCompatTextView htmlContent = rootView.findViewById(id);
            if (htmlContent == null) break missingId;
            id = R.id.result_content;
            LinearLayout resultContent = rootView.findViewById(id);
            if (resultContent == null) break missingId;
            id = R.id.month_text;
            AppCompatTextView monthText = rootView.findViewById(id);
            if (monthText == null) break missingId;
            id = R.id.day_name_text;
            AppCompatTextView dayNameText = rootView.findViewById(id);
            if (dayNameText == null) break missingId;
            id = R.id.day_number_text;
            AppCompatTextView dayNumberText = rootView.findViewById(id);
            if (dayNumberText == null) break missingId;
            id = R.id.name_text;
            AppCompatTextView nameText = rootView.findViewById(id);
            if (nameText == null) break missingId;
            id = R.id.number_text;
            AppCompatTextView numberText = rootView.findViewById(id);
            if (numberText == null) break missingId;
            id = R.id.next_draw_text;
            AppCompatTextView nextDrawText = rootView.findViewById(id);
            if (nextDrawText == null) break missingId;
            id = R.id.rv_prize;
            RecyclerView rvPrize = rootView.findViewById(id);
            if (rvPrize == null) break missingId;
            id = R.id.other_lottery_view;
            LinearLayout otherLotteryView = rootView.findViewById(id);
            if (otherLotteryView == null) break missingId;
            id = R.id.web_view;
            WebView webView = rootView.findViewById(id);
            if (webView == null) break missingId;
            id = R.id.web_view_progress;
            ProgressBar webViewProgress = rootView.findViewById(id);
            if (webViewProgress == null) break missingId;
            id = R.id.no_result_view;
            LinearLayout noResultView = rootView.findViewById(id);
            if (noResultView == null) break missingId;
            // Arguments follow the constructor's order exactly. The root is cast to
            // ConstraintLayout, so another root type throws ClassCastException.
            return new FragmentResultBinding((ConstraintLayout) rootView, tvHeading, tvName, actionDetail, actionRefresh, liveResultView, lotteryNumber, htmlContent, resultContent, monthText, dayNameText, dayNumberText, nameText, numberText, nextDrawText, rvPrize, otherLotteryView, webView, webViewProgress, noResultView);
        }
        // The message carries the id's package:type/entry name from getResourceName.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
