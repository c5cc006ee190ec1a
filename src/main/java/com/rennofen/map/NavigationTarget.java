package com.rennofen.map;

/**
 * The screens a FragmentNavigator switches between: the main map screen, with the side menu
 * available, or a secondary screen, with the side menu locked.
 */
public enum NavigationTarget {
    MAIN,
    SECONDARY
}
