/*
 * Flips the bean's attention status between 1 and 0, then pushes the new value to the details
 * activity and, when present, its live fragment.
 */
package cn.ixnolia.sscore.module_im.anchor.activity

import com.company.lib_core.bean.module_im_anchor.AnchorBean

class AttentionToggleAction(
    private val bean: AnchorBean,
    private val activity: AnchorDetailsActivity): () -> Unit {
    override fun invoke() {
        bean.attentionStatus = if(bean.attentionStatus == 1) 0 else 1
        activity.setAnchorFocusStatus(bean.attentionStatus)
        activity.anchorLiveFragment?.setAnchorFocusStatus(bean.attentionStatus)
    }
}
