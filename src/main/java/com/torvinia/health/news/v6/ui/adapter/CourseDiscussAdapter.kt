/*
 * Lists course discussion posts, binding each DISCUSS_VO to one row with its text, time, avatar,
 * nickname and a five-star rating. A single nested delegate handles every item and holds no
 * reference to the adapter or to a context. Text sizes come from one of two dimension sets, chosen
 * by CommonUtil.isBigApp(). The stars are derived from courseGrading.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.DiscussDeaflutUtils
import com.torvinia.health.news.v6.vo.DISCUSS_VO

class CourseDiscussAdapter(context:Context, datas: List<Any>) : MultiItemTypeAdapter<Any?>(context,datas) {

    init {
        // ContentAdapter is a nested class, not an inner one. It cannot reach the adapter's
        // members and takes no constructor arguments.
        addItemViewDelegate(ContentAdapter())
    }

    class ContentAdapter() : ItemViewDelegate<Any?> {

        override fun getItemViewLayoutId() = R.layout.item_course_discuss

        /**
         * This accepts every item, so any element that is not a DISCUSS_VO fails at the cast in
         * convert.
         */
        override fun isForViewType(item:Any?, position:Int) = true

        override fun convert(holder: ViewHolder?, dataitem:Any?, position:Int) {

            val model=dataitem as DISCUSS_VO
            // Calling toString on a null userRegId gives the text "null", not an empty string.
            var userName:String=model.userRegId.toString()
            // This value is only compared with 2, 4, 6, 8 and 10 below. A null value, where the
            // field allows one, falls to the last branch.
            val courseGrading=model.courseGrading

            if (!CommonUtil.isStringEmpty(userName)){
                userName= DiscussDeaflutUtils.getDefalutName()
            }

            // If holder is null, the first ?. yields null and the whole chain is skipped, and so
            // are the star calls below. When isBigApp() is true, each text view takes the larger
            // dimension, for example txt_32 instead of txt_28 for the nickname.
            holder?.setText(R.id.txt_title, model.content)
                ?.setText(R.id.txt_time, model.createDateTime)
                ?.setImageHeadCircle(R.id.img_head, model.photo)
                ?.setText(R.id.txt_nickname, userName)
                ?.setTextSizeRes(R.id.txt_nickname,
                    (if (CommonUtil.isBigApp()) R.dimen.txt_32 else R.dimen.txt_28))
                ?.setTextSizeRes(R.id.txt_title,
                    (if (CommonUtil.isBigApp()) R.dimen.txt_30 else R.dimen.txt_26))
                ?.setTextSizeRes(R.id.txt_time,
                    (if (CommonUtil.isBigApp()) R.dimen.txt_26 else R.dimen.txt_23))

            // The grading is twice the star count: 2 fills one star, 6 fills three and 10 fills
            // all five. Each branch sets all five images, so a recycled row never keeps stars from
            // an earlier item. Any other value, such as 0 or an odd number, leaves all five stars
            // empty.
            if (courseGrading == 2){ //1颗

                // ic_item_diss_select marks a filled star and ic_item_diss an empty one, as the
                // counts in each branch show.
                holder?.setImageResource(R.id.img_star_first,R.drawable.ic_item_diss_select)
                holder?.setImageResource(R.id.img_star_two,R.drawable.ic_item_diss)
                holder?.setImageResource(R.id.img_star_three,R.drawable.ic_item_diss)
                holder?.setImageResource(R.id.img_star_four,R.drawable.ic_item_diss)
                holder?.setImageResource(R.id.img_star_five,R.drawable.ic_item_diss)

            }else if (courseGrading == 4){//2颗

                // A grading of 4 fills the first two stars and leaves the other three empty.
                holder?.setImageResource(R.id.img_star_first,R.drawable.ic_item_diss_select)
                holder?.setImageResource(R.id.img_star_two,R.drawable.ic_item_diss_select)
                holder?.setImageResource(R.id.img_star_three,R.drawable.ic_item_diss)
                holder?.setImageResource(R.id.img_star_four,R.drawable.ic_item_diss)
                holder?.setImageResource(R.id.img_star_five,R.drawable.ic_item_diss)

            }else if (courseGrading == 6){//3颗

                holder?.setImageResource(R.id.img_star_first,R.drawable.ic_item_diss_select)
                holder?.setImageResource(R.id.img_star_two,R.drawable.ic_item_diss_select)
                holder?.setImageResource(R.id.img_star_three,R.drawable.ic_item_diss_select)
                holder?.setImageResource(R.id.img_star_four,R.drawable.ic_item_diss)
                holder?.setImageResource(R.id.img_star_five,R.drawable.ic_item_diss)

            }else if (courseGrading == 8){ //4颗

                // A grading of 8 fills four stars, so only img_star_five stays empty.
                holder?.setImageResource(R.id.img_star_first,R.drawable.ic_item_diss_select)
                holder?.setImageResource(R.id.img_star_two,R.drawable.ic_item_diss_select)
                holder?.setImageResource(R.id.img_star_three,R.drawable.ic_item_diss_select)
                holder?.setImageResource(R.id.img_star_four,R.drawable.ic_item_diss_select)
                holder?.setImageResource(R.id.img_star_five,R.drawable.ic_item_diss)

            } else if (courseGrading == 10){//5

                holder?.setImageResource(R.id.img_star_first,R.drawable.ic_item_diss_select)
                holder?.setImageResource(R.id.img_star_two,R.drawable.ic_item_diss_select)
                holder?.setImageResource(R.id.img_star_three,R.drawable.ic_item_diss_select)
                holder?.setImageResource(R.id.img_star_four,R.drawable.ic_item_diss_select)
                holder?.setImageResource(R.id.img_star_five,R.drawable.ic_item_diss_select)

            } else {

                // This branch also catches values above 10 and negative ones, such as 12 or -2,
                // which show no filled stars.
                holder?.setImageResource(R.id.img_star_first,R.drawable.ic_item_diss)
                holder?.setImageResource(R.id.img_star_two,R.drawable.ic_item_diss)
                holder?.setImageResource(R.id.img_star_three,R.drawable.ic_item_diss)
                holder?.setImageResource(R.id.img_star_four,R.drawable.ic_item_diss)
                holder?.setImageResource(R.id.img_star_five,R.drawable.ic_item_diss)

            }
        }
    }
}
