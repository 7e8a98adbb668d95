/*
 * Filters descriptor lists by where an element sits, reading the raw text of its ancestors below
 * the file. One filter matches the nearest @page or @font-face rule, the other the nearest @media
 * rule; both keep input order and return unmodifiable lists.
 */
package com.intellij.psi.css.impl.util.table;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.CssMediaGroupAwareDescriptor;
import com.intellij.psi.css.descriptor.CssContextType;
import com.intellij.psi.css.descriptor.CssElementDescriptor;
import com.intellij.psi.css.descriptor.CssMediaGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CssDescriptorsUtil {
  @NotNull
  public static <T extends CssElementDescriptor> Collection<T> filterDescriptorsByContext(@NotNull Collection<T> descriptors, @NotNull PsiElement context) {
    // Null outside @page and @font-face rules; then only descriptors allowing ANY pass.
    CssContextType contextType = getContextType(context);
    return descriptors.stream().filter(descriptor -> {
      List<CssContextType> allowedTypes = Arrays.asList(descriptor.getAllowedContextTypes());
      return allowedTypes.contains(CssContextType.ANY) || allowedTypes.contains(contextType);
    }).toList();
  }

  @NotNull
  public static <T extends CssMediaGroupAwareDescriptor> Collection<T> filterDescriptorsByMediaType(@NotNull Collection<T> descriptors, @NotNull PsiElement context) {
    List<String> mediaTypes = getMediaTypes(context);
    return descriptors.stream().filter(descriptor -> {
      List<CssMediaGroup> groups = Arrays.asList(descriptor.getMediaGroups());
      // Example: in @media screen, print, groups VISUAL and PAGED pass as both hold print, SPEECH
      // alone fails, ALL passes anywhere; no groups at all passes, as allMatch over none is true.
      return mediaTypes == null || groups.contains(CssMediaGroup.ALL) ||
             mediaTypes.stream().anyMatch(mediaType -> groups.stream().allMatch(group -> group.hasMediaType(mediaType)));
    }).toList();
  }

  @Nullable
  private static CssContextType getContextType(PsiElement context) {
    // Starts at the parent and stops below the file, so siblings are never read; the nearest match
    // wins.
    for (PsiElement rule = context.getParent(); rule != null && !(rule instanceof PsiFile); rule = rule.getParent()) {
      for (CssContextType type : CssContextType.values()) {
        if (type != CssContextType.ANY && rule.getText().startsWith(type.toString())) return type;
      }
    }
    return null;
  }

  // The media types that the nearest enclosing @media rule lists; null where every medium applies, as when an entry names
  // no media type (ALL holds them all).
  @Nullable
  private static List<String> getMediaTypes(PsiElement context) {
    for (PsiElement rule = context.getParent(); rule != null && !(rule instanceof PsiFile); rule = rule.getParent()) {
      String text = rule.getText();
      if (!text.startsWith("@media")) continue;

      List<String> mediaTypes = new ArrayList<>();
      // For @media screen, print and (color) { the text before the brace, minus @media, splits
      // into two entries giving screen and print.
      for (String entry : text.split("\\{")[0].substring("@media".length()).split(",")) {
        String mediaType = entry.trim().split("\\s+")[0];
        // So @media all or @media only screen yields null, as neither all nor only is in ALL.
        if (!CssMediaGroup.ALL.hasMediaType(mediaType)) return null;
        mediaTypes.add(mediaType);
      }
      return mediaTypes;
    }
    return null;
  }
}
