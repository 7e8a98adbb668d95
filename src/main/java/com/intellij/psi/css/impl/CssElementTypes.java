/*
 * Token types for CSS colons and comments, both bound to the shared CSS language instance.
 */
package com.intellij.psi.css.impl;

import com.intellij.lang.css.CSSLanguage;
import com.intellij.psi.tree.IElementType;

public interface CssElementTypes {
  IElementType CSS_COLON = new IElementType("CSS_COLON", CSSLanguage.INSTANCE);
  IElementType CSS_COMMENT = new IElementType("CSS_COMMENT", CSSLanguage.INSTANCE);
}
