/*
 * Shows servers as rows with a name, a flag image loaded through Glide and a ping icon chosen by
 * rank, and keeps track of at most one chosen row. A tap on a row is passed to ItemClickListener
 * together with its holder. The chosen row changes only through clickSwitch and clearSwitch, and
 * the lock state only through setLockedState. Each of these calls redraws every row with
 * notifyDataSetChanged, so bind always gets the current selection and lock flag.
 */
package com.cymetro.vpnone.screen.countries.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cymetro.vpnone.R
import com.cymetro.vpnone.core.server.model.RankTypeServer
import com.cymetro.vpnone.core.server.model.ServerItem
import com.cymetro.vpnone.ui.radiobutton.RadioButton
import com.bumptech.glide.Glide

/**
 * Lists servers as single-choice rows; selectedPosition holds the chosen row index and isLocked
 * shows a lock icon on every row.
 */
class CountriesRvAdapter(
    context: Context,
    private val itemClickListener: ItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val list = ArrayList<ServerItem>()

    /**
     * A value of -1 means no row is chosen; isSwitch and getItem both depend on this value.
     */
    private var selectedPosition = -1

    private var isLocked = false

    interface ItemClickListener {
        fun onItemClicked(viewHolder: RecyclerView.ViewHolder)
    }

    class ViewHolder(view: View, itemClickListener: ItemClickListener?) :
        RecyclerView.ViewHolder(view) {
        /**
         * isSwitchEnable is true only for the row whose position equals selectedPosition.
         */
        fun bind(serverItem: ServerItem, isSwitchEnable: Boolean, isLocked: Boolean) {

            if (isLocked) {
                itemView.findViewById<ImageView>(R.id.itemCountriesRadioBtnLocked).visibility =
                    View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.itemCountriesRadioBtnLocked).visibility =
                    View.GONE
            }

            itemView.findViewById<RadioButton>(R.id.itemCountriesRadioBtn)
                .isSelectedState = isSwitchEnable

            itemView.findViewById<TextView>(R.id.itemCountriesName).text = serverItem.name

            //LOAD ICON FLAGS AND ICON RANKING
            Glide.with(itemView).load(serverItem.iconUrlPNG)
                .into(itemView.findViewById(R.id.itemCountriesFlag))

            // If the rank is null or some other value, the ping icon is left as the layout defines
            // it.
            when (serverItem.rankServer?.rank) {
                RankTypeServer.HIGH -> {
                    itemView.findViewById<ImageView>(R.id.itemCountriesPing)
                        .setImageResource(R.drawable.ic_ping_high)
                }
                RankTypeServer.MIDDLE -> {
                    itemView.findViewById<ImageView>(R.id.itemCountriesPing)
                        .setImageResource(R.drawable.ic_ping_middle)
                }
                RankTypeServer.LOW -> {
                    itemView.findViewById<ImageView>(R.id.itemCountriesPing)
                        .setImageResource(R.drawable.ic_ping_low)
                }
                else -> {
                }
            }
        }

        init {
            // The listener is attached once, when the holder is created, and receives the holder
            // so the receiver can look up its position.
            itemView.findViewById<View>(R.id.itemCountriesView).setOnClickListener {
                itemClickListener?.onItemClicked(this)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            inflater.inflate(R.layout.item_countries, parent, false),
            itemClickListener
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder marked this way is not reused for other positions, so rows that come back on
        // screen are inflated again.
        holder.setIsRecyclable(false)
        (holder as ViewHolder).bind(
            serverItem = list[position],
            isSwitchEnable = selectedPosition == position,
            isLocked = isLocked
        )
    }

    fun isSwitch(): Boolean {
        // For example, this is true after clickSwitch(2) and false again after clearSwitch().
        return selectedPosition >= 0
    }

    /**
     * Call only when isSwitch() is true; with selectedPosition at -1 this throws
     * IndexOutOfBoundsException.
     */
    fun getItem(): ServerItem {
        return list[selectedPosition]
    }

    fun setLockedState(locked: Boolean) {
        isLocked = locked
        // Redraws every row so that each one shows or hides its lock icon to match the new state.
        notifyDataSetChanged()
    }

    fun setList(servers: List<ServerItem>) {
        // The list is filled only once; later calls are ignored while it holds items, so
        // selectedPosition keeps pointing at the same entry.
        if (list.isEmpty()) {
            list.clear()
            list.addAll(servers)
            notifyDataSetChanged()
        }
    }

    fun clickSwitch(position: Int) {
        // Choosing the row that is already chosen does nothing. For example, with row 3 chosen,
        // clickSwitch(3) is skipped, while clickSwitch(5) moves the choice and redraws all rows.
        if (selectedPosition != position) {
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    fun clearSwitch() {
        // Sets the value back to -1, so getItem must not be called until another row is chosen.
        selectedPosition = -1
        notifyDataSetChanged()
    }
}
