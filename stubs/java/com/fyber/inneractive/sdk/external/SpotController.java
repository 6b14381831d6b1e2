// Stand-in base of the DT Exchange (Inneractive) SDK's unit controllers (an ad service that cannot
// be had here): the spot the controller was added to.
package com.fyber.inneractive.sdk.external;

abstract class SpotController implements InneractiveUnitController {
    PlaceholderSpot spot;
}
