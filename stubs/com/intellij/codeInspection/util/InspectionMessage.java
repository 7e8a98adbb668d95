// Stand-in for the host IDE's API: marks an inspection's message.
package com.intellij.codeInspection.util;

public @interface InspectionMessage {
}
