/*
 * Describes a CSS element: allowed contexts, kind name and display name.
 */
package com.intellij.psi.css.descriptor;

public interface CssElementDescriptor {
  CssContextType[] getAllowedContextTypes();

  String getElementTypeName();

  String getPresentableName();
}
