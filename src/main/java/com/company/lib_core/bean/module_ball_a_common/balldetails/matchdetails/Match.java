package com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails;

import java.util.List;

/**
 * A match. matchStatus 1: not started, 2: live, 3: finished, 4: delay, 5: abort, 6: scrapped,
 * 7: cancel, 8: undetermined; statusId the period (basketball: 2, 4, 6, 8 quarters running, 3, 5, 7, 9
 * finished; tennis: 2, 4, ... sets running; volleyball: 432, 434, ... sets running); matchTime in seconds; scores by period (tennis: each set's
 * games and tie-break points, in pairs). In lists the server adds each side's total
 * (homeScore, awayScore).
 */
public class Match {
    private String matchId;
    private int matchStatus;
    private int statusId;
    private long matchTime;
    private List<Integer> homeScores;
    private List<Integer> awayScores;
    private Times times;
    private String videoUrl;
    private List<String> videoUrlList;
    private Integer homeScore;
    private Integer awayScore;
    private Competition competition;
    private Team homeTeam;
    private Team awayTeam;
    /** Doubles: the two players of each side. */
    private List<Team> homeTeams;
    private List<Team> awayTeams;
    /** Tennis: who serves (1 home, 2 away) and the current game's points. */
    private Integer serve;
    private List<Integer> points;
    /** Volleyball: the sets won and who serves. */
    private VbScores vbScores;

    public String getMatchId() {
        return matchId;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public List<Integer> getHomeScores() {
        return homeScores;
    }

    public void setHomeScores(List<Integer> homeScores) {
        this.homeScores = homeScores;
    }

    public List<Integer> getAwayScores() {
        return awayScores;
    }

    public void setAwayScores(List<Integer> awayScores) {
        this.awayScores = awayScores;
    }

    public Times getTimes() {
        return times;
    }

    public void setTimes(Times times) {
        this.times = times;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<String> getVideoUrlList() {
        return videoUrlList;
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

    public List<Team> getHomeTeams() {
        return homeTeams;
    }

    public List<Team> getAwayTeams() {
        return awayTeams;
    }

    public Integer getServe() {
        return serve;
    }

    public void setServe(Integer serve) {
        this.serve = serve;
    }

    public List<Integer> getPoints() {
        return points;
    }

    public void setPoints(List<Integer> points) {
        this.points = points;
    }

    public VbScores getVbScores() {
        return vbScores;
    }

    public void setVbScores(VbScores vbScores) {
        this.vbScores = vbScores;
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
        private String id;
        private String name;
        private String logo;
        private String seasonId;
        /** 1: the competition's pages can be opened. */
        public Integer isEnable;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getSeasonId() {
            return seasonId;
        }
    }

    public static class Team {
        private String id;
        private String name;
        private String logo;
        /** 1: the team's page can be opened. */
        public Integer isEnable;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public int isEnable() {
            return isEnable == null ? 0 : isEnable;
        }
    }

    /** Volleyball: pt the sets each side won, server who serves (1 home, 2 away). */
    public static class VbScores {
        private List<Integer> pt;
        private Integer server;

        public List<Integer> getPt() {
            return pt;
        }

        public Integer getServer() {
            return server;
        }
    }

    /** The running clock: seconds left in the period. */
    public static class Times {
        private Long tmrSecs;

        public Long getTmrSecs() {
            return tmrSecs;
        }
    }
}
