/*
 * A CSS element descriptor that also names the media groups it applies to.
 */
package com.intellij.psi.css;

import com.intellij.psi.css.descriptor.CssElementDescriptor;
import com.intellij.psi.css.descriptor.CssMediaGroup;

public interface CssMediaGroupAwareDescriptor extends CssElementDescriptor {
  CssMediaGroup[] getMediaGroups();
}
