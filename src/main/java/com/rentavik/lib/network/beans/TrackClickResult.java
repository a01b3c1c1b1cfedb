package com.rentavik.lib.network.beans;

/**
 * The ad server's answer to a tracked click.
 */
public class TrackClickResult {
}
