/*
 * Anything holding a CSS value exposes only its text range.
 */
package com.intellij.psi.css;

import com.intellij.openapi.util.TextRange;

public interface CssValueOwner {
  TextRange getTextRange();
}
