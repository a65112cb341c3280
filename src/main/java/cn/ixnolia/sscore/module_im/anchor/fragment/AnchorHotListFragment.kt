/*
 * Lists anchors in a RecyclerView that is built in code rather than inflated. The arguments decide
 * the source: a match id set by getMatchInstance loads that match's anchors, and otherwise the
 * column id from getInstance loads one column's anchors. Each row shows the name, the live title
 * and a live or offline label.
 */
package cn.ixnolia.sscore.module_im.anchor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.ixnolia.sscore.module_im.R
import cn.ixnolia.sscore.module_im.anchor.vm.AnchorMainViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.bean.module_im_anchor.AnchorBean

/**
 * The anchors of one column of the anchor tab, or of one match; tapping one opens its details.
 */
class AnchorHotListFragment : Fragment() {

    /**
     * Only liveStatus 1 shows the live label; null or any other value shows offline.
     */
    private val adapter = object : BaseQuickAdapter<AnchorBean, BaseViewHolder>(R.layout.item_anchor_hot_list) {
        override fun convert(holder: BaseViewHolder, item: AnchorBean) {
            holder.setText(R.id.tv_anchor_name, item.nickName)
                .setText(R.id.tv_live_title, item.liveTitle)
                .setText(
                    R.id.tv_live_status,
                    if (item.liveStatus == 1) R.string.sscore_sdk_anchor_live else R.string.sscore_sdk_anchor_offline
                )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AnchorHotListFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tapping an anchor with a null id does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position).id?.let { RouterNavigator.Anchor.naviToAnchorDetailsActivity(context, it) }
        }
        val viewModel = ViewModelProvider(this).get(AnchorMainViewModel::class.java)
        // requireArguments throws for an instance made without either factory. An instance from
        // getInstance has no match id, so the column branch runs.
        val matchId = requireArguments().getString(KEY_MATCH_ID)
        if (matchId != null) {
            // A failed request gives null, which is passed straight to setNewInstance. A returned
            // list is copied by toMutableList, so the adapter owns its own list.
            viewModel.getMatchAnchorList(matchId) { adapter.setNewInstance(it?.toMutableList()) }
        } else {
            // getInt gives 0 if the key is missing.
            viewModel.getAnchorList(requireArguments().getInt(KEY_COLUMN_ID)) { adapter.setNewInstance(it?.toMutableList()) }
        }
    }

    companion object {
        private const val KEY_COLUMN_ID = "columnId"
        private const val KEY_MATCH_ID = "matchId"

        fun getInstance(columnId: Int) = AnchorHotListFragment().apply {
            arguments = Bundle().apply { putInt(KEY_COLUMN_ID, columnId) }
        }

        fun getMatchInstance(matchId: String) = AnchorHotListFragment().apply {
            arguments = Bundle().apply { putString(KEY_MATCH_ID, matchId) }
        }
    }
}
