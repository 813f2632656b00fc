/*
 * Requests the user's bookings through BookingApi and lists them in a RecyclerView, one row per
 * parsed booking. onCreate sets up the list with an adapter over an initially empty list, then
 * starts fetch in the activity's lifecycle scope. fetch makes the call on the IO dispatcher and,
 * when the parsed result is non-empty, swaps it into bookingSuccessVOs on the main thread and
 * refreshes the adapter. The adapter reads bookingSuccessVOs through a weak reference to the
 * activity, so that field is the state shared between the request callback and the rows.
 */
package com.torvinia.health.ui.activ

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.BookingApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import com.torvinia.health.R
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.vo.BOOKING_SUCCESS_VO
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookingHistoryActiv : BaseActivity() {
    private lateinit var _items: RecyclerView
    /**
     * Starts empty, so getItemCount returns 0 until fetch replaces the whole list. Rows index
     * straight into it.
     */
    var bookingSuccessVOs: List<BOOKING_SUCCESS_VO> = mutableListOf<BOOKING_SUCCESS_VO>()

    private suspend fun fetch() = withContext(Dispatchers.IO) {
        BookingApi.getBookings(object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                val parsed = JsonParseUtil.parseBookingDateTimeBookingSuccess(result)
                // An empty parse result leaves the current list and rows untouched instead of
                // clearing them.
                if (!CommonUtil2.isEmpty2(parsed)) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // post queues the swap as one main-thread message, so the assignment and
                        // notifyDataSetChanged run back to back.
                        _items.post {
                            // Assigning here rather than in onSuccess means the adapter never sees
                            // the new size before it is notified.
                            bookingSuccessVOs = parsed
                            _items.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }

            override fun onError(t: Throwable) {

            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView2Base(R.layout.layout_booking_history)
        showBackBtn()
        showToolBar("预约记录")
        _items = findViewById<RecyclerView>(R.id.items)
        paddingNavigation(_items)
        // Attached before fetch starts so the refresh in the callback finds it through
        // _items.adapter.
        _items.adapter = Adapter(this)
        _items.layoutManager = LinearLayoutManager(mContext)
        _items.isNestedScrollingEnabled = false
        // Keeps up to 30 scrolled-off item views ready for reuse without rebinding.
        _items.setItemViewCacheSize(30)
        _items.addItemDecoration(DividerVerticalItemDecoration(mContext, 0f, 0f))

        // Launched in lifecycleScope, so the coroutine is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            fetch()
        }
    }


    /**
     * Holds the activity only weakly and reads its list on every call. Once the activity has been
     * collected, it reports 0 items and binds nothing.
     */
    class Adapter(target: BookingHistoryActiv) :
        RecyclerView.Adapter<Adapter.ViewHolder>() {

        private val targetRef = WeakReference(target)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val target = targetRef.get() ?: return
            holder.bind(target.bookingSuccessVOs[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layoutId = R.layout.booking_item
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(layoutId, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            val target = targetRef.get()
            return if (target != null) {
                target.bookingSuccessVOs.size
            } else {
                0
            }
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _code = itemView.findViewById<TextView>(R.id.code)
            private val _name = itemView.findViewById<TextView>(R.id.name)
            private val _area = itemView.findViewById<TextView>(R.id.area)
            private val _addresss = itemView.findViewById<TextView>(R.id.address)
            private val _time_start = itemView.findViewById<TextView>(R.id.time_start)
            private val _booking_item = itemView.findViewById<TextView>(R.id.booking_item)

            private val _time_booking = itemView.findViewById<TextView>(R.id.time_booking)


            /**
             * Overwrites all seven TextViews, so a recycled row keeps nothing from the booking it
             * showed before.
             */
            fun bind(vo: BOOKING_SUCCESS_VO) {
                _code.text = vo.code
                _name.text = vo.userName
                _area.text = vo.pavilion
                _addresss.text = vo.address
                _time_start.text = vo.bookingDateTime
                _booking_item.text = vo.item
                _time_booking.text = vo.createDateTime
            }
        }
    }

}
