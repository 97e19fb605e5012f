package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.CoordinateWSBean;

/**
 * A geocoded point (latitude, longitude): the same coordinate the delivery rules' polygons are made of.
 */
public class GeoLocationBean extends CoordinateWSBean {
}
