/*
 * Declares an empty final class that holds no fields, methods or nested types.
 */
package com.alretia.gogomile.app;

public final class GoGoMile_ComponentTreeDeps {
  
}
