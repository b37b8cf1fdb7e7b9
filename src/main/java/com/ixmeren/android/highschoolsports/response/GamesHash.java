/*
 * One page of games from a paged response: the current page, the total page count, and that page's
 * games.
 */
package com.ixmeren.android.highschoolsports.response;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public class GamesHash {

    /**
     * currentPage is held as a String while pageCount is a nullable Long, so comparing the two
     * needs a conversion.
     */
    private String currentPage;
    private Long pageCount;
    private List<Game> games;

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public Long getPageCount() {
        return pageCount;
    }

    public void setPageCount(Long pageCount) {
        this.pageCount = pageCount;
    }

    public List<Game> getGames() {
        return games;
    }

    /**
     * contentAs makes Jackson build each list element as a Game.
     */
    @JsonDeserialize(contentAs = Game.class)
    public void setGames(List<Game> games) {
        this.games = games;
    }

}
