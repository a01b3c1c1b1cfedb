package com.rentavik.lib.component.networkcomponent.rentavik;

/**
 * A resource fetched by its URL.
 */
public interface IResourse<T> {
    T getResource(String url);
}
