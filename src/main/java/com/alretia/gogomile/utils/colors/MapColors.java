/*
 * Holds two map colors as ARGB ints, each with alpha 0x80.
 */
package com.alretia.gogomile.utils.colors;

public class MapColors {

    public static final int TRANSPARENT_GREEN = 0x8034C759;
    public static final int TRANSPARENT_BLUE = 0x801E74FD;
}
