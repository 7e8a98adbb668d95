// Stand-in for the host IDE's API: whitespace in a syntax tree.
package com.intellij.psi;

public class PsiWhiteSpace extends PsiElement {
  public PsiWhiteSpace(String text) {
    super(null, null, text);
  }
}
