/*
 * Plain bean extending HsSportsItem that stores one message string, which stays null until
 * setMessage is called.
 */
package com.ixmeren.android.highschoolsports.view;

/**
 * A row showing a message, e.g. why nothing could be loaded.
 */
public class HsSportsMessageItem extends HsSportsItem {
  private String message;

  public String getMessage() {
    return this.message;
  }
  public void setMessage(final String message) {
    this.message = message;
  }
}
