// Stand-in for the host IDE's API: marks what is never null.
package org.jetbrains.annotations;

public @interface NotNull {
}
