package com.alretia.gogomile.models.property.display
