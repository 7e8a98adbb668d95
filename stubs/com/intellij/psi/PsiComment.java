// Stand-in for the host IDE's API: a comment in a syntax tree.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.psi.tree.IElementType;

public class PsiComment extends PsiElement {
  public PsiComment(Language language, IElementType tokenType, String text) {
    super(language, tokenType, text);
  }

  public IElementType getTokenType() {
    return getNode().getElementType();
  }
}
