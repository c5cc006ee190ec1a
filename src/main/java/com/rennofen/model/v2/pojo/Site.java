/*
 * A map item type that adds nothing to MapItem.
 */
package com.rennofen.model.v2.pojo;

public class Site extends MapItem {

}
