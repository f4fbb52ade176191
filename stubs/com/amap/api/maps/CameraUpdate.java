// Stand-in for the AMap SDK's camera change: a step from one position to the next.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

import java.util.function.UnaryOperator;

public interface CameraUpdate extends UnaryOperator<CameraPosition> {
}
