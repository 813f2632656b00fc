/*
 * Lists the paths from the "IMGS" extra as pictures, one below the other, under a toolbar titled
 * with the "TITLE" extra. onCreate fills imgs before attaching the adapter. The adapter reads imgs
 * from the activity on every count and bind, so rows always match the current list.
 */
package com.torvinia.health.ui.activ

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideUtil
import com.torvinia.health.R
import com.torvinia.health.ui.BaseActivity

/**
 * Shows the pictures of the "IMGS" extra one below the other, full width, under the "TITLE"
 * extra: a long document cut into pages.
 */
class LongImageActiv : BaseActivity() {

    /**
     * Starts empty, so the adapter reports zero rows until onCreate fills the list.
     */
    var imgs: List<String> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activ_long_image)
        showBackBtn()
        showToolBar(intent.getStringExtra("TITLE") ?: "")
        // A missing extra gives an empty list and no rows.
        imgs = intent.getStringArrayListExtra("IMGS") ?: emptyList()
        val images = findViewById<RecyclerView>(R.id.images)
        paddingNavigation(images)
        // LinearLayoutManager defaults to vertical, which stacks the pictures one below the other.
        images.layoutManager = LinearLayoutManager(mContext)
        images.adapter = Adapter(this)
    }

    class Adapter(private val activ: LongImageActiv) : RecyclerView.Adapter<Adapter.ViewHolder>() {
        override fun getItemCount(): Int = activ.imgs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_long_image, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Loads the path at this position into the row's image view; a recycled holder gets
            // the new path when it is bound again.
            GlideUtil.loadImage(activ.imgs[position], holder._image)
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val _image: ImageView = itemView.findViewById(R.id.image)
        }
    }
}
