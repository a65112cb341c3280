package com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails;

import java.util.List;

/**
 * A match. matchStatus 1: not started, 2: live, 3: finished, 4: delay, 5: abort, 6: scrapped,
 * 7: cancel, 8: undetermined; matchTime in seconds. In lists the server adds each side's total
 * (homeScore, awayScore).
 */
public class Match {
    private String matchId;
    private int matchStatus;
    private long matchTime;
    private Integer homeScore;
    private Integer awayScore;
    private Competition competition;
    private Team homeTeam;
    private Team awayTeam;

    public String getMatchId() {
        return matchId;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public Integer getHomeScore() {
        return homeScore;
    }

    public Integer getAwayScore() {
        return awayScore;
    }

    public Competition getCompetition() {
        return competition;
    }

    public Team getHomeTeam() {
        return homeTeam;
    }

    public Team getAwayTeam() {
        return awayTeam;
    }

    public static class Competition {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Team {
        private String name;

        public String getName() {
            return name;
        }
    }
}
