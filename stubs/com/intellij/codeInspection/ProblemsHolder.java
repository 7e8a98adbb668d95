// Stand-in for the host IDE's API: keeps registered problems.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

public class ProblemsHolder {
  public record Problem(PsiElement element, String message) {
  }

  private final List<Problem> myResults = new ArrayList<>();

  /**
   * Drops fixes and highlight type, which IntelliJ keeps in each problem.
   */
  public void registerProblem(PsiElement element, String message, LocalQuickFix... fixes) {
    myResults.add(new Problem(element, message));
  }

  public void registerProblem(PsiElement element, String message, ProblemHighlightType highlightType, LocalQuickFix... fixes) {
    registerProblem(element, message, fixes);
  }

  public List<Problem> getResults() {
    return myResults;
  }
}
