// Stand-in for the DT Exchange (Inneractive) SDK's InneractiveFullscreenVideoContentController (an
// ad service that cannot be had here).
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController {
}
