/*
 * Contexts a CSS descriptor can be allowed in; toString yields the at-keyword matched against
 * enclosing rules, and COMPARATOR sorts by declaration order.
 */
package com.intellij.psi.css.descriptor;

import java.util.Comparator;

public enum CssContextType {
  ANY("any"),
  PAGE("@page"),
  FONT_FACE("@font-face");

  public static final Comparator<CssContextType> COMPARATOR = Comparator.naturalOrder();

  private final String myAtKeyword;

  CssContextType(String atKeyword) {
    myAtKeyword = atKeyword;
  }

  @Override
  public String toString() {
    return myAtKeyword;
  }
}
