/*
 * Pairs a match with its animation page, and either part may be null.
 */
package com.company.lib_core.bean.module_ball.balldetails.matchdetails

import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.Match

class MatchDetailsBean(val match: Match?, val animation: Animation?)

/** The match's animation page. */
class Animation(val url: String?)
