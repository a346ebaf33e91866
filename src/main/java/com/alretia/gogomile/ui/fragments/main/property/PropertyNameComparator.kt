/*
 * Orders properties by property name, ascending, using the natural ordering of the name.
 */
package com.alretia.gogomile.ui.fragments.main.property

import com.alretia.gogomile.models.property.display.Property

class PropertyNameComparator : Comparator<Property> {
    override fun compare(a: Property, b: Property): Int {
        // compareValues ranks a null name before any non-null one.
        return compareValues(a.propertyName, b.propertyName)
    }

}
