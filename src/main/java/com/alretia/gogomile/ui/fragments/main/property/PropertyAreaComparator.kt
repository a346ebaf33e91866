/*
 * Orders properties by area, ascending, using the natural ordering of the area value.
 */
package com.alretia.gogomile.ui.fragments.main.property

import com.alretia.gogomile.models.property.display.Property

class PropertyAreaComparator : Comparator<Property> {
    override fun compare(a: Property, b: Property): Int {
        // compareValues ranks a null area before any non-null one.
        return compareValues(a.propertyArea, b.propertyArea)
    }

}
