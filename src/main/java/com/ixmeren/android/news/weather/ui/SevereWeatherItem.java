/*
 * Mutable bean with no logic. A HEAD item uses the title and an ALERT item uses the alert, while
 * index and total hold the alert's position.
 */
package com.ixmeren.android.news.weather.ui;

import com.ixmeren.android.weather.Alert;

/**
 * Row model of the severe weather list: a heading, or one alert with its place among the others.
 */
public class SevereWeatherItem {

  private String title;
  private Type type;
  private Alert alert;
  /**
   * Zero until setIndex is called; nothing here checks it against total.
   */
  private int index;
  private int total;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public Type getType() {
    return type;
  }

  public void setType(Type type) {
    this.type = type;
  }

  public Alert getAlert() {
    return alert;
  }

  public void setAlert(Alert alert) {
    this.alert = alert;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  /**
   * The ordinal is the adapter's view type.
   */
  public enum Type {
    /**
     * HEAD is ordinal 0 and ALERT is 1; reordering them swaps the adapter's view types.
     */
    HEAD,
    ALERT
  }
}
