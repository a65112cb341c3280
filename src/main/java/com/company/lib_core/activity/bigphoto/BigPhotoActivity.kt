/*
 * startAction puts a serializable list of photo beans and a start index into the intent. onCreate
 * reads both back and builds a ViewPager in code, whose adapter makes one ImageView per photo.
 * Tapping any page closes the screen.
 */
package com.company.lib_core.activity.bigphoto

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cyrorex.commonlib.forjava.utils.GlideUtils
import java.io.Serializable

/** A chat's photo (type 1: an image) and its address. */
class MessagePhotoBean(val type: Int, val url: String?) : Serializable

/** The chat's photos, full size, one a page, starting at the one tapped. */
class BigPhotoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val photos = intent.getSerializableExtra(KEY_LIST) as ArrayList<MessagePhotoBean>
        setContentView(ViewPager(this).apply {
            // The pager gets a generated id so that it can save and restore its page state.
            id = View.generateViewId()
            adapter = object : PagerAdapter() {
                override fun getCount() = photos.size
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough here. destroyItem removes that same view.
                override fun isViewFromObject(view: View, item: Any) = view === item
                override fun instantiateItem(container: ViewGroup, position: Int): Any = ImageView(context).also {
                    it.setOnClickListener { finish() }
                    GlideUtils.loadImage(photos[position].url, it)
                    container.addView(it)
                }

                override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
            }
            // Set after the adapter is attached, because the pager needs the page count to move to
            // the index. A missing extra starts at page 0.
            currentItem = intent.getIntExtra(KEY_INDEX, 0)
        })
    }

    companion object {
        const val KEY_LIST = "list"
        const val KEY_INDEX = "index"

        fun startAction(activity: Activity, list: ArrayList<MessagePhotoBean>, index: Int) {
            activity.startActivity(Intent(activity, BigPhotoActivity::class.java).putExtra(KEY_LIST, list).putExtra(KEY_INDEX, index))
        }
    }
}
