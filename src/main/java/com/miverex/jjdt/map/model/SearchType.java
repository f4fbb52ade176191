/*
 * Kinds of search passed as a Serializable intent extra; CITY is the only constant.
 */
package com.miverex.jjdt.map.model;

public enum SearchType {
    CITY
}
