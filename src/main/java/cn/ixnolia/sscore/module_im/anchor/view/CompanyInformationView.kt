/*
 * Builds a fixed app-information panel. It inflates its item layout and attaches it to itself,
 * fills in the name, author, version, update-time and address labels, and makes the ICP label open
 * a web page through an ACTION_VIEW intent.
 */
package cn.ixnolia.sscore.module_im.anchor.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import cn.ixnolia.sscore.module_im.R
import cn.ixnolia.sscore.module_im.databinding.ItemCompanyInformationItemLayoutBinding

import com.company.lib_core.PackagerUtils
import com.cyrorex.commonlib.forjava.utils.util.AppUtils

import android.view.LayoutInflater

class CompanyInformationView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
): ConstraintLayout(context, attributeSet) {
    private val mBinding: ItemCompanyInformationItemLayoutBinding

    init {
        mBinding = ItemCompanyInformationItemLayoutBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_company_information_item_layout, this, true))
        mBinding.tvAppName.text = "软件名称：${context.getString(R.string.sscore_sdk_app_name)}"
        mBinding.tvAppAuthor.text = "开发者：示例开发商"
        // The version name from AppUtils and the version code from PackagerUtils are joined with
        // the code in parentheses, so name 1.2.0 and code 12 show as V1.2.0(12).
        mBinding.tvAppVersion.text = "版本：V${AppUtils.getAppVersionName()}(${PackagerUtils.getVersionCode(context)})"
        mBinding.tvAppTime.text = "更新时间：2024-05-07"
        mBinding.tvAppAdds.text = "公司地址：示例地址"
        mBinding.tvIcp.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://beian.miit.gov.cn/#/home")
            context.startActivity(intent)
        }

    }

}
