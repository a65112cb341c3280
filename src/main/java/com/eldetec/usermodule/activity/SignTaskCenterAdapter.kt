/*
 * Fills each task row: the title, a reward line drawn from points or coins as fixed by isIntegral,
 * and a go or done button that reports the row's task type.
 */
package com.eldetec.usermodule.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.company.lib_core.bean.signtask.TaskItemBean
import com.eldetec.usermodule.R

/**
 * Task rows with their reward, coins or (isIntegral) points; a row's button hands on its task type.
 */
class SignTaskCenterAdapter(private val isIntegral: Boolean, private val onClick: (Int) -> Unit) :
    BaseQuickAdapter<TaskItemBean, BaseViewHolder>(R.layout.item_sign_task_center) {

    /**
     * Nulls fall back: with isIntegral set and points null, the reward reads 0, and a null
     * finished shows the go label.
     */
    override fun convert(holder: BaseViewHolder, item: TaskItemBean) {
        holder.setText(R.id.tv_task_title, item.title)
            .setText(
                R.id.tv_task_reward,
                if (isIntegral) context.getString(R.string.sscore_sdk_task_reward_points, item.points ?: 0)
                else context.getString(R.string.sscore_sdk_task_reward_coins, item.coins ?: 0)
            )
            .setText(R.id.bt_task_go, if (item.finished == true) R.string.sscore_sdk_task_done else R.string.sscore_sdk_task_go)
        // The listener is set on every bind, so a recycled row reports its current item; a null
        // taskType is sent as 0.
        holder.getView<android.view.View>(R.id.bt_task_go).setOnClickListener { onClick(item.taskType ?: 0) }
    }
}
