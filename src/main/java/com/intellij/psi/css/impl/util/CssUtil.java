/*
 * Gathers a stylesheet's import closure by depth-first recursion. Only a file's top-level children
 * whose text starts with @import are followed, and each of their references that resolves to a
 * file is visited in turn.
 */
package com.intellij.psi.css.impl.util;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class CssUtil {
  // The context's file and every file it imports, directly or not; the first and last parameters are unused.
  @NotNull
  public static Collection<VirtualFile> getImportedFiles(@NotNull PsiFile file, @NotNull PsiElement context, boolean flag) {
    // Insertion order keeps the starting file first, then each import in the order it is met.
    Set<VirtualFile> importedFiles = new LinkedHashSet<>();
    collectImportedFiles(context.getContainingFile(), importedFiles);
    return importedFiles;
  }

  private static void collectImportedFiles(PsiFile file, Set<VirtualFile> importedFiles) {
    // add returns false for an already visited file, which ends import cycles and repeated
    // imports.
    if (file == null || !importedFiles.add(file.getVirtualFile())) return;

    for (PsiElement child : file.getChildren()) {
      if (!child.getText().startsWith("@import")) continue;
      for (PsiReference reference : child.getReferences()) {
        if (reference.resolve() instanceof PsiFile importedFile) collectImportedFiles(importedFile, importedFiles);
      }
    }
  }
}
