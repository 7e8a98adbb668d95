// Stand-in for the host IDE's API: the root of a file's syntax tree.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;

public class PsiFile extends PsiElement {
  private final VirtualFile myVirtualFile;

  public PsiFile(VirtualFile virtualFile, Language language, PsiElement... children) {
    super(language, null, children);
    myVirtualFile = virtualFile;
  }

  public VirtualFile getVirtualFile() {
    return myVirtualFile;
  }
}
