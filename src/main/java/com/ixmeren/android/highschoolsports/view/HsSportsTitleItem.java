/*
 * Plain bean extending HsSportsItem holding two strings, title and symbol name, each null until
 * set and not checked against each other.
 */
package com.ixmeren.android.highschoolsports.view;

/**
 * A row showing a title, with an optional symbol name for its icon.
 */
public class HsSportsTitleItem extends HsSportsItem {
  private String title;
  /**
   * May be left null; no default symbol is supplied here.
   */
  private String symbolName;

  public String getTitle() {
    return this.title;
  }
  public void setTitle(final String title) {
    this.title = title;
  }

  public String getSymbolName() {
    return this.symbolName;
  }
  public void setSymbolName(final String symbolName) {
    this.symbolName = symbolName;
  }
}
