/* Stand-in for the AMap (高德) search SDK: its jars need AMap's servers, which are not available here, so this is a
 * plain replacement written from this project's callers (called members only). */
package com.amap.api.services.route;

/** Named by RouteSearch.OnRouteSearchListener; the project never asks for this kind of route. */
public class DriveRouteResult {
}
