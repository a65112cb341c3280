/*
 * Builds the chat add panel from its view binding and turns each common term into a tappable row
 * in llTerms. A tap on a term, a tap on the add-term button and a scroll to the end all go to the
 * one listener set through setICommonMsgClickListener. Until that listener is set, they do
 * nothing.
 */
package com.company.lib_core.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.company.lib_core.R
import com.company.lib_core.databinding.ViewChatBottomBinding

/** The chat's add panel: the common terms (tap one to send it, more load at the end), photo, camera. */
class ChatBottomView(context: Context) : FrameLayout(context) {

    interface ICommonMsgClickListener {
        fun click(message: String)
        fun loadMore()
        fun unableAdd()
    }

    val binding = ViewChatBottomBinding.inflate(LayoutInflater.from(context), this)
    private var listener: ICommonMsgClickListener? = null

    init {
        binding.tvAddTerm.setOnClickListener { listener?.unableAdd() }
        // The list is at its end when the scroll offset plus the visible height reaches the list's
        // height, e.g. 600 + 400 >= 1000. Every scroll change that ends there calls loadMore
        // again.
        binding.svTerms.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, y, _, _ ->
            if (y + v.height >= binding.llTerms.height) listener?.loadMore()
        })
    }

    fun setICommonMsgClickListener(listener: ICommonMsgClickListener) {
        this.listener = listener
    }

    /**
     * Replaces the rows, while addDataList only appends.
     */
    fun setCommonMsgList(list: List<String>) {
        binding.llTerms.removeAllViews()
        addDataList(list)
    }

    fun addDataList(list: List<String>) {
        list.forEach { term ->
            binding.llTerms.addView(TextView(context).apply {
                text = term
                setPadding(16, 12, 16, 12)
                setOnClickListener { listener?.click(term) }
            })
        }
    }
}
