package app.lottery.adapters

import androidx.appcompat.widget.AppCompatTextView
import com.lanvorio.lotteryresults.R
import com.lanvorio.lotteryresults.models.DashBoardPrize
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrizeDetailBinder(val adapter: PrizeDetailAdapter, val itemView: View, val prize: DashBoardPrize) {

    suspend fun bind() {

        // bind() returns before any of this runs; the labels and the list setup are queued
        // separately on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            itemView.findViewById<AppCompatTextView>(R.id.tv_prize).text = String.format("%s", prize.title)

            CoroutineScope(Dispatchers.Main).launch {
                // Strip the title and currency labels so only the number is left
                val amount = prize.prize?.replace(prize.title.uppercase(Locale.getDefault()), "")
                    ?.replace("CONS PRIZE-RS :", "")
                    ?.replace("-RS", "")
                    ?.replace(":", "")
                    ?.replace("RS ", "")

                // Locale.US keeps comma grouping on every device, and "#,###" shows no decimals.
                val numberFormat = NumberFormat.getInstance(Locale.US) as DecimalFormat
                numberFormat.applyPattern("#,###")
                // For example, "1ST PRIZE-RS :7500000" under the title "1st Prize" strips to "
                // 7500000". That parses, since surrounding spaces are allowed, and prints as
                // "7,500,000". Text that is no number, such as "50000 EACH", is shown as it is.
                val prizeAmount = amount?.toDoubleOrNull()?.let { numberFormat.format(it) } ?: amount?.trim().orEmpty()

                itemView.findViewById<AppCompatTextView>(R.id.tv_amount).text =
                    String.format("%s %s", "₹", prizeAmount)
            }
        }

        CoroutineScope(Dispatchers.Main).launch {
            PrizeListDispatch(this@PrizeDetailBinder).dispatch()
        }
    }
}
