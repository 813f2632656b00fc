/*
 * Requests the booking list through BookingApi and shows a single booking in a one-row
 * RecyclerView. onCreate wires the list to an adapter and starts fetch in the lifecycle scope.
 * fetch parses the response into bookingSuccessVOs and, when that list is non-empty, asks the
 * adapter to refresh on the main thread. The adapter reads the activity's list through a weak
 * reference and binds only position 0, so the booking shown is whichever one the parser puts
 * first.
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

class BookingSuccessActiv : BaseActivity() {
    private lateinit var _items: RecyclerView
    /**
     * Starts empty, so the row count stays 0 until a parsed response arrives. fetch replaces the
     * list as a whole.
     */
    var bookingSuccessVOs: List<BOOKING_SUCCESS_VO> = mutableListOf<BOOKING_SUCCESS_VO>()

    private suspend fun fetch() = withContext(Dispatchers.IO){
        BookingApi.getBookings(object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                // Assigned before the emptiness check, so an empty parse result still replaces the
                // list. The refresh below happens only for a non-empty one.
                bookingSuccessVOs = JsonParseUtil.parseBookingDateTimeBookingSuccess(result)
                if(!CommonUtil2.isEmpty2(bookingSuccessVOs)) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Posting to the RecyclerView runs notifyDataSetChanged in a main-thread
                        // message, after which getItemCount reports 1.
                        _items.post {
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

        setContentView2Base(R.layout.layout_booking_success)
        showBackBtn()
        showToolBar("预约成功")
        _items = findViewById<RecyclerView>(R.id.items)
        paddingNavigation(_items)
        // Attached before fetch starts so the callback's refresh reaches it through
        // _items.adapter.
        _items.adapter = Adapter(this)
        _items.layoutManager = LinearLayoutManager(mContext)
        _items.isNestedScrollingEnabled = false
        _items.setItemViewCacheSize(30)
        _items.addItemDecoration(DividerVerticalItemDecoration(mContext,0f,0f))

        // Tied to lifecycleScope, so the coroutine is cancelled along with the activity.
        lifecycleScope.launch {
            fetch()
        }
    }

    class Adapter(target: BookingSuccessActiv) :
        RecyclerView.Adapter<Adapter.ViewHolder>() {

        /**
         * If the activity has been collected, getItemCount returns 0 and onBindViewHolder returns
         * without binding.
         */
        private val targetRef = WeakReference(target)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val target = targetRef.get() ?: return
            // position is always 0 here because getItemCount never exceeds 1. For example, a parse
            // result of three bookings shows only the one at index 0.
            holder.bind(target.bookingSuccessVOs.get(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layoutId =R.layout.booking_item
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(layoutId, parent, false)
            return ViewHolder(view)
        }

        // Only the first booking is shown once data has arrived
        override fun getItemCount(): Int {
            val target = targetRef.get()
            // When the activity is gone, the safe call passes null to isEmpty2, which then decides
            // the count.
            return if(CommonUtil2.isEmpty2(target?.bookingSuccessVOs)) 0 else 1
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val  _code = itemView.findViewById<TextView>(R.id.code)
            private val _name = itemView.findViewById<TextView>(R.id.name)
            private val _area = itemView.findViewById<TextView>(R.id.area)
            private val _addresss = itemView.findViewById<TextView>(R.id.address)
            private val _time_start = itemView.findViewById<TextView>(R.id.time_start)
            private val _booking_item = itemView.findViewById<TextView>(R.id.booking_item)

            private val _time_booking = itemView.findViewById<TextView>(R.id.time_booking)


            /**
             * Fills every TextView from the booking: bookingDateTime goes to time_start and
             * createDateTime to time_booking. A reused row keeps no stale text.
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
