package com.rennofen.model.v2.pojo;

/**
 * An area location ("map-area"). Items located in an area are kept off the map.
 */
public class MapArea extends MapPosition {
}
