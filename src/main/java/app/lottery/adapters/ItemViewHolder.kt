/*
 * Holds one inflated row view, which adapters read through itemView.
 */
package app.lottery.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
