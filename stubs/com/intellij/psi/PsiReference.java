// Stand-in for the host IDE's API: a reference to another element.
package com.intellij.psi;

public interface PsiReference {
  PsiElement resolve();
}
