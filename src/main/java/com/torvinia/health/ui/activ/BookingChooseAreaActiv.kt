/*
 * Lists the stores that offer one booking item and passes the chosen store on to the
 * date-selection screen. The launching intent supplies itemID and userID under the IntentContent
 * keys. fetch sends itemID to BookingApi.getPavilions and swaps in the parsed store list. The
 * Adapter reads that list through a weak reference. Tapping a row forwards itemID and userID
 * unchanged, together with the row's own id and name, to BookingChooseDateActiv.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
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
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.vo.BOOKING_AREA_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class BookingChooseAreaActiv : BaseActivity() {
    /**
     * Starts empty, so the list shows no rows until a non-empty result arrives from fetch.
     */
    var bookingAreaVOs: MutableList<BOOKING_AREA_VO> = mutableListOf()
    /**
     * Set from the launching intent in onCreate, sent to getPavilions, and forwarded on every row
     * tap.
     */
    private var itemID: String = ""
    private var userID: String = ""
    lateinit var _items: RecyclerView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activ_booking_choose_area)
        // The extras are read before fetch is launched, because fetch sends itemID. A missing
        // extra becomes an empty string instead of null.
        itemID = intent.getStringExtra(IntentContent.ITEM_ID) ?: ""
        userID = intent.getStringExtra(IntentContent.USER_ID) ?: ""
        showBackBtn()
        showToolBar("选择门店")
        _items = findViewById(ViewIds.items)
        paddingNavigation(_items)
        _items.adapter = Adapter(this)
        _items.layoutManager = LinearLayoutManager(mContext)
        _items.isNestedScrollingEnabled = false
        _items.setItemViewCacheSize(30)
        // Adds a vertical divider between rows, with no margin at its end.
        _items.addItemDecoration(DividerVerticalItemDecoration(mContext, marginEnd = 0f))
        lifecycleScope.launch { fetch() }
    }

    /**
     * The same constants are used both to read this screen's extras and to write the extras for
     * the date screen.
     */
    object IntentContent {
        const val ITEM_ID: String = "ITEM_ID"
        const val USER_ID: String = "USER_ID"
    }

    //查询门店
    private suspend fun fetch() {
        withContext(Dispatchers.IO) {
            // itemID picks which item's stores the server returns.
            BookingApi.getPavilions(itemID, object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    // The list is replaced before any refresh is posted, so binds and counts use
                    // the new data.
                    bookingAreaVOs = JsonParseUtil.parseBookingAreas(result).toMutableList()
                    if (!CommonUtil2.isEmpty2(bookingAreaVOs)) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            // post defers notifyDataSetChanged to the RecyclerView's message queue
                            // on the main thread.
                            _items.post { _items.adapter?.notifyDataSetChanged() }
                        }
                    }
                }

                override fun onError(t: Throwable) {

                }

            })
        }
    }

    class Adapter(target: BookingChooseAreaActiv) : RecyclerView.Adapter<Adapter.ViewHolder>() {
        /**
         * A weak reference keeps the adapter from holding the activity alive. Once it is cleared,
         * the count becomes 0 and binds do nothing.
         */
        private val targetRef: WeakReference<BookingChooseAreaActiv>

        init {
            this.targetRef = WeakReference(target)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_choose_area, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: Adapter.ViewHolder, position: Int) {
            val target: BookingChooseAreaActiv? = targetRef.get()
            if (target == null) {
                return
            }
            // position indexes straight into bookingAreaVOs. This holds because getItemCount
            // reports that same list's size.
            val vo: BOOKING_AREA_VO = target.bookingAreaVOs[position]
            holder.bind(vo)
            holder.itemView.setOnClickListener {
                val intent: Intent = Intent(holder.itemView.context, BookingChooseDateActiv::class.java)
                // A Kotlin nested class can read its outer class's private members, so
                // target.itemID and target.userID are reachable from here.
                intent.putExtra(IntentContent.ITEM_ID, target.itemID)
                intent.putExtra(IntentContent.USER_ID, target.userID)
                // The store id and name are passed under string-literal keys rather than
                // IntentContent constants.
                intent.putExtra("AREA_ID", target.bookingAreaVOs[position].id)
                intent.putExtra("AREA_NAME", target.bookingAreaVOs[position].name)
                holder.itemView.context.startActivity(intent)
            }
        }

        override fun getItemCount(): Int {
            val target: BookingChooseAreaActiv? = targetRef.get()
            return target?.bookingAreaVOs?.size ?: 0
        }

        class ViewHolder : RecyclerView.ViewHolder {
            private val _title: TextView
            private val _detail: TextView

            constructor(itemView: View) : super(itemView) {
                this._title = itemView.findViewById<View>(ViewIds.title) as TextView
                this._detail = itemView.findViewById<View>(ViewIds.detail) as TextView
            }

            fun bind(vo: BOOKING_AREA_VO) {
                _title.text = vo.name
                // The store's address appears as the secondary text under its name.
                _detail.text = vo.address
            }
        }
    }
}
