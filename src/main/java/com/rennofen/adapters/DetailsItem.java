package com.rennofen.adapters;

/**
 * One row of a DetailsTableAdapter: a left and a right cell, each an icon and a text. A right icon
 * of -1 marks a row with only a left cell.
 */
class DetailsItem {
  protected int leftIcon;
  protected String leftText;
  protected int rightIcon;
  protected String rightText;

  DetailsItem(DetailsTableAdapter adapter, int leftIcon, String leftText, int rightIcon, String rightText) {
    this.leftIcon = leftIcon;
    this.leftText = leftText;
    this.rightIcon = rightIcon;
    this.rightText = rightText;
  }
}
