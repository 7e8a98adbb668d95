package com.intellij.psi.css.inspections;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.codeInspection.util.InspectionMessage;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.lang.css.CSSLanguage;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.css.CssBundle;
import com.intellij.psi.css.CssMediaGroupAwareDescriptor;
import com.intellij.psi.css.CssValueOwner;
import com.intellij.psi.css.descriptor.CssContextType;
import com.intellij.psi.css.descriptor.CssElementDescriptor;
import com.intellij.psi.css.descriptor.CssMediaGroup;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.util.CssUtil;
import com.intellij.psi.css.impl.util.table.CssDescriptorsUtil;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CssInspectionsUtil {

  /**
   * Uses the checked element itself as the highlight target.
   */
  public static void checkForTotalUnresolved(@NotNull PsiElement psiElement, @NotNull final ProblemsHolder holder, @NotNull @InspectionMessage String message) {
    checkForTotalUnresolved(psiElement, psiElement, holder, message);
  }

  public static void checkForTotalUnresolved(@NotNull PsiElement psiElement,
                                             @NotNull final PsiElement highlightingElement,
                                             @NotNull final ProblemsHolder holder,
                                             @NotNull @InspectionMessage String message) {
    PsiReference[] references = psiElement.getReferences();
    // Starts true only when the element has references, so an element with none is never reported;
    // any single reference that resolves clears it, so a problem means every reference failed,
    // e.g. two references where one resolves give no problem.
    boolean problem = references.length > 0;
    for (PsiReference reference : references) {
      if (reference instanceof PsiPolyVariantReference) {
        // Any result counts here, whether or not it is valid, unlike the stricter check below.
        if (((PsiPolyVariantReference)reference).multiResolve(false).length > 0) problem = false;
      }
      else if (reference.resolve() != null) problem = false;
    }

    if (problem) {
      holder.registerProblem(highlightingElement,
                             message,
                             new LocalQuickFix[0]);
    }
  }

  /**
   * Uses the checked element itself as the highlight target.
   */
  public static void checkForProperlyResolving(final PsiElement psiElement, final ProblemsHolder holder, @InspectionMessage String message) {
    checkForProperlyResolving(psiElement, psiElement, holder, message);
  }

  public static void checkForProperlyResolving(final PsiElement psiElement,
                                               final PsiElement highlightingElement,
                                               final ProblemsHolder holder,
                                               @InspectionMessage String message) {
    PsiReference[] references = psiElement.getReferences();
    // The flag is reassigned by each reference rather than accumulated, so the reference handled
    // last decides whether a problem is registered.
    boolean problem = false;
    Collection<VirtualFile> importedFiles = null;
    for (PsiReference reference : references) {
      if (reference instanceof PsiPolyVariantReference) {
        ResolveResult[] resolveResults = ((PsiPolyVariantReference)reference).multiResolve(false);
        // A poly-variant reference is a problem only when it has results and none of them is
        // valid; zero results leave it unreported.
        problem = resolveResults.length > 0;

        for (final ResolveResult resolveResult : resolveResults) {
          if (resolveResult.isValidResult()) problem = false;
        }
      }
      else {
        PsiElement resolveResult = reference.resolve();

        if (resolveResult != null) {
          // A plain reference that resolves is a problem unless its target's file is among the
          // files the element's file imports; one that does not resolve leaves the flag as the
          // previous reference set it.
          problem = true;
          PsiFile file = resolveResult.getContainingFile();

          // Check imports
          VirtualFile virtualFile = file.getVirtualFile();
          // Imported files are computed once, from the first resolved target's file, and reused
          // for every later reference of the element.
          if (importedFiles == null) {
            importedFiles = CssUtil.getImportedFiles(file, psiElement, false);
          }
          // A target with no virtual file, such as one held only in memory, cannot match an import
          // and stays reported.
          if (virtualFile != null && importedFiles.contains(virtualFile)) {
            problem = false;
          }
        }
      }
    }

    if (problem) {
      holder.registerProblem(highlightingElement,
        message,
        new LocalQuickFix[0]
      );
    }
  }

  /**
   * True when every sibling between the name and the nearest whitespace or colon, on both sides,
   * is in the CSS language; a null or invalid element gives false, e.g. a name glued to a fragment
   * of another language with no space between gives false.
   */
  public static boolean isPureCssPropertyName(@Nullable PsiElement propertyNameElement) {
    if (propertyNameElement == null || !propertyNameElement.isValid()) return false;

    PsiElement sibling = propertyNameElement.getPrevSibling();

    // Reaching the start of the parent (a null sibling) also ends the walk without failing.
    while (sibling != null && !( sibling instanceof PsiWhiteSpace || sibling.getNode().getElementType() == CssElementTypes.CSS_COLON)) {
      if (!sibling.getLanguage().is(CSSLanguage.INSTANCE)) return false;
      sibling = sibling.getPrevSibling();
    }

    sibling = propertyNameElement.getNextSibling();
    while (sibling != null && !( sibling instanceof PsiWhiteSpace || sibling.getNode().getElementType() == CssElementTypes.CSS_COLON)) {
      if (!sibling.getLanguage().is(CSSLanguage.INSTANCE)) return false;
      sibling = sibling.getNextSibling();
    }
    return true;
  }

  @NotNull
  public static <T extends CssElementDescriptor> Collection<T> filterDescriptorsByContextAndCheck(@NotNull final Collection<T> descriptors,
                                                                                                  @NotNull final PsiElement nameIdentifier,
                                                                                                  @NotNull final ProblemsHolder holder) {
    // The filtered collection is returned either way; problems are registered only when it comes
    // back empty.
    final Collection<T> filteredByContextDescriptors = CssDescriptorsUtil.filterDescriptorsByContext(descriptors, nameIdentifier);

    if (filteredByContextDescriptors.isEmpty()) {
      // Keys are the element type name plus the HTML-coded presentable name, so descriptors
      // sharing a name merge their allowed contexts into one message instead of one per
      // descriptor.
      final Map<String, Set<CssContextType>> name2AtRuleTypes = Maps.newHashMap();

      for (final CssElementDescriptor descriptor : descriptors) {
        CssContextType[] allowedInRules = descriptor.getAllowedContextTypes();
        String presentableText = descriptor.getElementTypeName() + " <code>" + descriptor.getPresentableName() + "</code>";

        if (!name2AtRuleTypes.containsKey(presentableText)) {
          name2AtRuleTypes.put(presentableText, Sets.newHashSet(allowedInRules));
        }
        else {
          name2AtRuleTypes.get(presentableText).addAll(Sets.newHashSet(allowedInRules));
        }
      }

      for (Map.Entry<String, Set<CssContextType>> entry : name2AtRuleTypes.entrySet()) {
        // Sorting with the context comparator gives a stable order in the listed contexts and
        // drops entries the comparator treats as equal.
        final Collection<CssContextType> rules = new TreeSet<>(CssContextType.COMPARATOR);
        rules.addAll(entry.getValue());

        final String errorMessage;
        // When a descriptor lists no contexts or allows any, a list of contexts would say nothing,
        // so the generic not-allowed message is used.
        if (!rules.isEmpty() && !rules.contains(CssContextType.ANY)) {
          errorMessage = CssBundle.message("css.inspections.wrong.context", entry.getKey(), StringUtil.join(rules, ", "));
        }
        else {
          errorMessage = CssBundle.message("css.inspections.element.not.allowed.here", entry.getKey());
        }
        
        holder.registerProblem(nameIdentifier, errorMessage, ProblemHighlightType.GENERIC_ERROR_OR_WARNING);
      }
    }
    
    return filteredByContextDescriptors;
  }

  @NotNull
  public static <T extends CssMediaGroupAwareDescriptor> Collection<T> filterDescriptorsByMediaTypeAndCheck(@NotNull final Collection<T> descriptors,
                                                                                                            @NotNull final PsiElement nameIdentifier,
                                                                                                            @NotNull final ProblemsHolder holder) {
    // Same scheme as the context check, applied to media groups.
    final Collection<T> filteredByMediaTypeDescriptors = CssDescriptorsUtil.filterDescriptorsByMediaType(descriptors, nameIdentifier);

    if (filteredByMediaTypeDescriptors.isEmpty()) {
      final Map<String, Set<CssMediaGroup>> name2MediaGroups = Maps.newHashMap();

      for (final CssMediaGroupAwareDescriptor descriptor : descriptors) {
        CssMediaGroup[] allowedInMediaGroups = descriptor.getMediaGroups();
        String presentableText = descriptor.getElementTypeName() + " <code>" + descriptor.getPresentableName() + "</code>";

        if (!name2MediaGroups.containsKey(presentableText)) {
          name2MediaGroups.put(presentableText, Sets.newHashSet(allowedInMediaGroups));
        }
        else {
          name2MediaGroups.get(presentableText).addAll(Sets.newHashSet(allowedInMediaGroups));
        }
      }

      for (final Map.Entry<String, Set<CssMediaGroup>> entry : name2MediaGroups.entrySet()) {
        final Collection<CssMediaGroup> groups = new TreeSet<>(CssMediaGroup.COMPARATOR);
        groups.addAll(entry.getValue());

        // Group names are lowercased before they are joined into the message.
        final String groupsList = StringUtil.toLowerCase(StringUtil.join(groups, ", "));
        final String errorMessage;
        // The ALL group plays the role that ANY plays for contexts: it selects the generic
        // message.
        if (!groups.isEmpty() && !groups.contains(CssMediaGroup.ALL)) {
          errorMessage = CssBundle.message("css.inspections.wrong.media", entry.getKey(), groupsList);
        }
        else {
          errorMessage = CssBundle.message("css.inspections.element.not.allowed.here", entry.getKey());
        }

        holder.registerProblem(nameIdentifier, errorMessage, ProblemHighlightType.GENERIC_ERROR_OR_WARNING);
      }
    }

    return filteredByMediaTypeDescriptors;
  }

  public static void checkUnclosedComment(@NotNull PsiComment comment, @NotNull AnnotationHolder holder) {
    // Other comment token types are ignored.
    if (comment.getTokenType() == CssElementTypes.CSS_COMMENT) {
      String commentText = comment.getText();

      if (!commentText.endsWith("*/")) {
        // The annotation is a zero-length range at the comment's end, e.g. a comment ending at
        // offset 40 gives [40, 40], drawn after the end of the line.
        int offset = comment.getTextRange().getEndOffset();
        holder.newAnnotation(HighlightSeverity.ERROR, CssBundle.message("css.unclosed.comment"))
          .range(TextRange.create(offset, offset))
          .afterEndOfLine()
          .create();
      }
    }
  }

  /**
   * Subclasses can override the range calculation; INSTANCE is a shared default.
   */
  public static class CssInvalidValueRangeProvider {
    public static final CssInvalidValueRangeProvider INSTANCE = new CssInvalidValueRangeProvider();

    public TextRange calculateInvalidRange(@NotNull CssValueOwner valueOwner, @Nullable PsiElement lastMatchedElement, @NotNull TextRange defaultValue) {
      TextRange valueOwnerTextRange = valueOwner.getTextRange();
      // An empty default yields the owner's range shifted to start at zero, i.e. relative to the
      // owner, e.g. an owner at [100, 115] gives [0, 15]; a non-empty default is returned
      // unchanged.
      return defaultValue.isEmpty() ? valueOwnerTextRange.shiftRight(-valueOwnerTextRange.getStartOffset()) : defaultValue;
    }
  }
}
