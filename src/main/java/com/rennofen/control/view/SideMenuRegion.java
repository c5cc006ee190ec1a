package com.rennofen.control.view;

/**
 * Groups the given substates under side_menu_region and adds no steps of its own.
 */
public class SideMenuRegion extends c.a.a.f {

   @SuppressWarnings("unused")
   private static final String TAG = SideMenuRegion.class.getSimpleName();

   public SideMenuRegion(final c.a.a.h... substates) {
      super("side_menu_region", substates);
   }
}
