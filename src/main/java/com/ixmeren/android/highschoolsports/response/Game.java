/*
 * Holds one game as read from the API: start time, status, home and away ids, names, logos, scores
 * and records, per-team interval scores, and optional nested team instances. The annotated setter
 * parses the start time from a string. getStartTime and getStatusDescription turn that time and
 * the status into display text. The remaining members are plain getter and setter pairs with no
 * logic between them.
 */
package com.ixmeren.android.highschoolsports.response;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Game {

    private long id;
    private Date startDateTime;
    private String status;
    /**
     * Scores are primitive longs, so a score the response never sets reads as 0 rather than null.
     */
    private long homeTeamScoreApi;
    private long homeTeamId;
    private String homeTeamName;
    private String homeTeamLogoLargeSquare;
    private long awayTeamScoreApi;
    private long awayTeamId;
    private String awayTeamName;
    private String awayTeamLogoLargeSquare;
    /**
     * Per-team interval scores; each entry holds a team id and a map from interval key to integer
     * value.
     */
    private List<GameScores> scoreByTimeInterval;
    private int totalIntervalCount;
    private boolean overtimeGame;
    private String location;
    /**
     * Records are kept as the delivered text, not parsed into counts.
     */
    private String homeTeamRecordString;
    private String awayTeamRecordString;

    /**
     * These nested team instances are set independently of the flat homeTeamId and awayTeamId
     * fields, so nothing here keeps the two in step.
     */
    private TeamInstance homeTeam;
    private TeamInstance awayTeam;

    public String getAwayTeamLogoLargeSquare() {
        return awayTeamLogoLargeSquare;
    }

    public void setAwayTeamLogoLargeSquare(String awayTeamLogoLargeSquare) {
        this.awayTeamLogoLargeSquare = awayTeamLogoLargeSquare;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public String getHomeTeamLogoLargeSquare() {
        return homeTeamLogoLargeSquare;
    }

    public void setHomeTeamLogoLargeSquare(String homeTeamLogoLargeSquare) {
        this.homeTeamLogoLargeSquare = homeTeamLogoLargeSquare;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    /**
     * Formats the start on a 12-hour clock with an AM/PM marker, in the default locale and time
     * zone, so 19:05 becomes 7:05 PM. Call only once startDateTime is set.
     */
    public String getStartTime() {
        SimpleDateFormat df = new SimpleDateFormat("h:mm a");
        return df.format(startDateTime);
    }

    /**
     * Jackson parses the incoming string with this pattern, where Z takes a numeric offset such as
     * -0500, so 2015-03-01T19:05:00-0500 is read as that instant.
     */
    @JsonFormat(shape= JsonFormat.Shape.STRING, pattern="yyyy-MM-dd'T'HH:mm:ssZ")
    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Maps the status to display text, ignoring case: scheduled shows the start time from
     * getStartTime (for example 7:05 PM), completed becomes FINAL, in_progress becomes IN
     * PROGRESS, and any other status is returned unchanged in its original case. Requires a
     * non-null status, since toLowerCase is called on it.
     */
    public String getStatusDescription() {
        String r;
        switch (status.toLowerCase()) {
            case "scheduled":
                r = getStartTime();
                break;
            case "completed":
                r = "FINAL";
                break;
            case "in_progress":
                r = "IN PROGRESS";
                break;
            default:
                r = status;
                break;
        }
        return r;
    }

    public TeamInstance getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(TeamInstance awayTeam) {
        this.awayTeam = awayTeam;
    }

    public TeamInstance getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(TeamInstance homeTeam) {
        this.homeTeam = homeTeam;
    }

    public boolean getOvertimeGame() {
        return overtimeGame;
    }

    public void setOvertimeGame(boolean overtimeGame) {
        this.overtimeGame = overtimeGame;
    }

    public int getTotalIntervalCount() {
        return totalIntervalCount;
    }

    public void setTotalIntervalCount(int totalIntervalCount) {
        this.totalIntervalCount = totalIntervalCount;
    }

    public long getAwayTeamId() {
        return awayTeamId;
    }

    public void setAwayTeamId(long awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public long getAwayTeamScoreApi() {
        return awayTeamScoreApi;
    }

    public void setAwayTeamScoreApi(long awayTeamScoreApi) {
        this.awayTeamScoreApi = awayTeamScoreApi;
    }

    public long getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(long homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public long getHomeTeamScoreApi() {
        return homeTeamScoreApi;
    }

    public void setHomeTeamScoreApi(long homeTeamScoreApi) {
        this.homeTeamScoreApi = homeTeamScoreApi;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<GameScores> getScoreByTimeInterval() {
        return scoreByTimeInterval;
    }

    public void setScoreByTimeInterval(List<GameScores> scoreByTimeInterval) {
        this.scoreByTimeInterval = scoreByTimeInterval;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getHomeTeamRecordString() {
        return homeTeamRecordString;
    }

    public void setHomeTeamRecordString(String homeTeamRecordString) {
        this.homeTeamRecordString = homeTeamRecordString;
    }

    public String getAwayTeamRecordString() {
        return awayTeamRecordString;
    }

    public void setAwayTeamRecordString(String awayTeamRecordString) {
        this.awayTeamRecordString = awayTeamRecordString;
    }

}
