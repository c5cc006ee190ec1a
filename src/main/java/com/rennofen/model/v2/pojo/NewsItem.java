/*
 * Abstract base for news resources, adding nothing beyond Resource.
 */
package com.rennofen.model.v2.pojo;

import com.rennofen.jsonapi.Resource;

public abstract class NewsItem extends Resource {

    public NewsItem() {

    }
}
