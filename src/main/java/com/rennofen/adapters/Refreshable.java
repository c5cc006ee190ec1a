package com.rennofen.adapters;

/**
 * An object that can be refreshed.
 */

public interface Refreshable {
  /**
   * Refreshes a component
   */
  void refresh();
}
