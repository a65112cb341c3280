package com.company.lib_core.bean.module_ball.balldetails

import com.company.lib_core.bean.OpenAdvertInfo
import com.company.lib_core.bean.WsAddressBean
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.MatchDetailsResponseBean
import com.company.lib_core.bean.module_ball_football.onlinepush.odds.OddListResultBean
import com.company.lib_core.bean.module_im_anchor.VideoAdvertInfo

/** What a match's details screen loads at once: the details, odds, push socket and video adverts. */
class MatchDetailsCombinedData(
    val matchDetailsResultBean: MatchDetailsResponseBean.Data?,
    val oddListResultBean: OddListResultBean?,
    val webSocketConnectData: WsAddressBean.Data?,
    val videoAdvert: OpenAdvertInfo?,
    val videoPositionAd: ArrayList<VideoAdvertInfo>?
)
