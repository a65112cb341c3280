package com.company.lib_core.helper.websocket;

import com.company.lib_core.bean.module_ball_football.onlinepush.match.MatchScoreChangeResultBean;
import com.company.lib_core.bean.module_ball_football.onlinepush.odds.PushOddsResultBean;

/** Every push of a match's socket: odds, score and status, and its pages' data as JSON. */
public interface OnPushFullEventListener {
    void onOddsChanged(PushOddsResultBean data);

    void onScoreChanged(MatchScoreChangeResultBean data);

    void onOverviewRunningInfoChanged(String data);

    void onStatisticsChanged(String data);

    void onLineUpChanged(String data);

    void onEventStreamChanged(String data);
}
